/*
 * Points to a post by id, optionally with the post itself.
 */
package timeline

import timelinemodel.TimelinePost

data class PostReference(val postId: String, val post: TimelinePost?)
