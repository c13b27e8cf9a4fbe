/*
 * Serializable result handed to upload-completed callbacks.
 */
package yj6

import java.io.Serializable

class PostResult : Serializable
