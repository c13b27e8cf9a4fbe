/*
 * Appends restored uploads to the manager's list under the manager's own lock.
 */
package gq6

import br6.PostUpload
import com.linecorp.line.timeline.write.impl.uploader.PostUploadManager
import io.reactivex.rxjava3.functions.Consumer

class PostUploadConsumer(private val manager: PostUploadManager) : Consumer<List<PostUpload>> {
    override fun accept(restored: List<PostUpload>) {
        // Readers of uploads must hold this same lock.
        synchronized(manager) {
            manager.uploads.addAll(restored)
        }
    }
}
