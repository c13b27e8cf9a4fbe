/*
 * Callbacks for an upload's events: queuing, start, integer progress, each media item going
 * pending or started, media completion, and the end states of completed with an optional result,
 * failed with its exception, or deleted.
 */
package up6

import ar6.MediaItem
import br6.PostUpload
import yj6.PostResult

interface PostUploadObserver {
    fun onUploadCompleted(upload: PostUpload, result: PostResult?)

    fun onUploadFailed(upload: PostUpload, exception: Exception)

    fun onMediaItemPending(upload: PostUpload, mediaItem: MediaItem)

    fun onMediaItemStarted(upload: PostUpload, mediaItem: MediaItem)

    fun onMediaCompleted(upload: PostUpload)

    fun onUploadDeleted(upload: PostUpload)

    fun onUploadQueued(upload: PostUpload)

    fun onUploadProgress(upload: PostUpload, progress: Int)

    fun onUploadStarted(upload: PostUpload)
}
