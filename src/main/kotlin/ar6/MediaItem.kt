/*
 * Empty type that can be passed wherever Serializable is required.
 */
package ar6

import java.io.Serializable

class MediaItem : Serializable
