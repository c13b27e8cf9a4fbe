/*
 * A post identified by id; it is Serializable, so it can go in a Bundle or Intent.
 */
package timelinemodel

import java.io.Serializable

data class TimelinePost(val postId: String) : Serializable
