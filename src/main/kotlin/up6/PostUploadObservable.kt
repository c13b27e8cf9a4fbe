/*
 * Abstract queue of post uploads that observers register on through android.database.Observable.
 * Uploads are enqueued, then paused, resumed, retried or removed by id. The service key creates a
 * PostUploadManager as the implementation.
 */
package up6

import android.content.Context
import android.database.Observable
import br6.PostUpload
import com.linecorp.line.timeline.write.impl.uploader.PostUploadManager
import sc0.ServiceKey

abstract class PostUploadObservable : Observable<PostUploadObserver>() {
    abstract fun isEmpty(): Boolean

    abstract fun removeUpload(id: String)

    abstract fun getFirstUpload(): PostUpload?

    abstract fun hasUploads(): Boolean

    abstract fun pauseUpload(id: String)

    abstract fun enqueueUpload(upload: PostUpload)

    abstract fun resumeUpload(id: String)

    abstract fun retryUpload(id: String)

    companion object KEY : ServiceKey<PostUploadObservable>() {
        override fun create(context: Context): PostUploadObservable = PostUploadManager()
    }
}
