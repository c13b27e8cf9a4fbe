package gq6

import br6.PostUpload
import com.linecorp.line.timeline.write.impl.uploader.PostUploadManager
import io.reactivex.rxjava3.functions.Consumer

// Puts the stored uploads back into the manager's list; ids enqueued meanwhile stay as they are.
class PostUploadConsumer(private val manager: PostUploadManager) : Consumer<List<PostUpload>> {
    override fun accept(restored: List<PostUpload>) {
        synchronized(manager) {
            restored.filter { r -> manager.uploads.none { it.id == r.id } }.forEach { manager.uploads.add(it) }
        }
    }
}
