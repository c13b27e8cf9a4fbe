/*
 * Keeps a queue of post uploads in memory, saves it to an upload store after each change, and
 * drives TimelineWritePostUploadService by sending it command intents (push, pause, resume, retry,
 * delete). The service's progress comes back as broadcasts, which PostUploadReceiver turns into
 * list updates and observer callbacks. attachContext must run before any other call, because every
 * intent, notification cancel and string lookup uses the context; it also loads the stored queue
 * on a background scheduler. Methods that touch the list are synchronized on the manager, and
 * every observer notification the manager makes is posted to the main thread.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import gq6.ErrorConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler
import gq6.PostUploadConsumer
import ii6.UploadStore
import java.io.FileNotFoundException
import jp.naver.line.androik.R
import jp.naver.line.androik.util.PostUploadSources
import sc0.ServiceComponent
import sc0.ServiceRegistry
import up6.NotificationService
import up6.PostUploadObservable
import ar6.MediaItem
import br6.PostUpload
import yj6.PostResult
import w6.ReceiverRegistry
import yp6.VideoSizeException
import sn6.ErrorMessageUtil

class PostUploadManager : PostUploadObservable(), ServiceComponent {
    private lateinit var context: Context
    /**
     * Queued uploads in insertion order, matched everywhere by id; each change to it is followed
     * by saving the whole list to uploadStore.
     */
    internal val uploads: MutableList<PostUpload> = ArrayList()
    /**
     * Built lazily, so no store exists until the first save or load.
     */
    private val uploadStore: UploadStore by lazy { UploadStore() }
    /**
     * Callbacks posted here run after the current synchronized method returns, so observers are
     * called on the main thread and outside the manager's lock.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @Synchronized
    override fun isEmpty(): Boolean = uploads.size < 1

    @Synchronized
    override fun removeUpload(id: String) {
        // removeFromList runs after the entry is already gone, so it finds nothing to remove and
        // only saves the shortened list.
        uploads.find { id == it.id }?.let {
            uploads.remove(it)
            cancelNotification(it.id)
            removeFromList(it)
            mainHandler.post { notifyUploadDeleted(this, it) }
        }
        // These run even when no queued upload has this id, so the service is still told to drop
        // it.
        sendDeleteIntent(id)
        cancelNotification(id)
    }

    @Synchronized
    override fun getFirstUpload(): PostUpload? = uploads.firstOrNull()?.clone()

    @Synchronized
    override fun hasUploads(): Boolean = uploads.isNotEmpty()

    @Synchronized
    override fun pauseUpload(id: String) {
        // Only an empty queue blocks the command; the id itself is not checked against the list.
        if (hasUploads()) {
            sendPauseIntent(id)
        }
    }

    @Synchronized
    override fun enqueueUpload(upload: PostUpload) {
        // The state is set before adding, so both the push intent and the saved list carry
        // WAITING; updateUpload then finds the entry just added and saves.
        upload.state = PostUpload.State.WAITING
        uploads.add(upload)
        sendPushIntent(upload)
        updateUpload(upload)
        mainHandler.post { notifyUploadQueued(this, upload) }
    }

    @Synchronized
    override fun resumeUpload(id: String) {
        if (hasUploads()) {
            sendResumeIntent(id)
        }
    }

    @Synchronized
    override fun retryUpload(id: String) {
        // An unknown id is ignored.
        val upload = uploads.find { id == it.id } ?: return
        if (isServiceRunning()) {
            cancelNotification(upload.id)
            sendRetryIntent(upload)
        } else {
            // Without a running service, every queued upload is pushed again, not only the one
            // asked for.
            uploads.forEach {
                sendPushIntent(it)
            }
        }
    }

    override fun getLoadPriority(): Int {
        return 0
    }

    override fun attachContext(context: Context) {
        this.context = context

        // The stored queue is loaded on the PostUploadSources.source executor and handed to
        // PostUploadConsumer on the main thread; any error goes to ErrorConsumer.
        ObservableCreate(PendingUploadSubscriber())
            .subscribeOn(ExecutorScheduler(PostUploadSources.source, false, false))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostUploadConsumer(this), ErrorConsumer)

        IntentFilter().apply {
            addAction("jp.naver.line.androik.common.POST_UPLOAD_STARTED")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_FAILED")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_COMPLETED")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_MEDIA_ITEM_STARTED")
            addAction("jp.naver.line.androik.common.ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_PROGRESS")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_MEDIA_COMPLETED")
            addAction("jp.naver.line.androik.common.POST_UPLOAD_DELETED")
        }.also {
            // The receiver is registered with RECEIVER_NOT_EXPORTED, which on Android keeps
            // broadcasts from other apps from reaching it.
            ReceiverRegistry.register(context, PostUploadReceiver(), it, null, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    private inner class PostUploadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainHandler.let { handler ->
                val action = intent.action
                val id = intent.getStringExtra("requestId")
                // This is a copy deserialized from the intent, not the list entry; updateUpload
                // swaps it in by matching id.
                val upload = intent.getSerializableExtra("postUploadModel") as? PostUpload

                when (action) {
                    "jp.naver.line.androik.common.POST_UPLOAD_PROGRESS" -> {
                        // A missing progress extra is reported as 0.
                        val progress = intent.getIntExtra("uploadProgress", 0)
                        upload?.let {
                            handler.post {
                                notifyUploadProgress(this@PostUploadManager, upload, progress)
                            }
                        }
                    }

                    "jp.naver.line.androik.common.ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING" -> {
                        val mediaItem = intent.getSerializableExtra("postMediaItem") as MediaItem?
                        if (mediaItem != null && upload != null) {
                            updateUpload(upload)
                            handler.post {
                                notifyMediaItemPending(this@PostUploadManager, upload, mediaItem)
                            }
                        }
                    }

                    "jp.naver.line.androik.common.POST_UPLOAD_DELETED" -> {
                        // Only the lookup holds the lock; this event uses the list entry found by
                        // requestId, so an id no longer queued does nothing.
                        synchronized(this@PostUploadManager) { uploads.find { id == it.id } }?.let {
                            cancelNotification(it.id)
                            removeFromList(it)
                            handler.post { notifyUploadDeleted(this@PostUploadManager, it) }
                        }
                    }

                    "jp.naver.line.androik.common.POST_UPLOAD_STARTED" -> {
                        upload?.let {
                            // The notification is cancelled by this upload's id before the state
                            // is saved and observers hear of the start.
                            cancelNotification(upload.id)
                            updateUpload(upload)
                            handler.post { notifyUploadStarted(this@PostUploadManager, upload) }
                        }
                    }

                    "jp.naver.line.androik.common.POST_UPLOAD_MEDIA_COMPLETED" -> {
                        upload?.let {
                            updateUpload(upload)
                            handler.post { notifyMediaCompleted(this@PostUploadManager, upload) }
                        }
                    }

                    "jp.naver.line.androik.common.POST_UPLOAD_FAILED" -> {
                        val exception = intent.getSerializableExtra("exception") as? Exception

                        if (upload == null) {
                            // This returns from onReceive, ending handling of this broadcast.
                            return
                        }

                        // The message is set even without an exception, but with the exception
                        // extra missing or not an Exception, the list is not updated and no
                        // observer is told.
                        upload.errorMessage = getErrorMessage(exception)

                        exception?.let {
                            updateUpload(upload)
                            handler.post { notifyUploadFailed(this@PostUploadManager, upload, exception) }
                        }
                    }

                    "jp.naver.line.androik.common.POST_UPLOAD_MEDIA_ITEM_STARTED" -> {
                        val mediaItem = intent.getSerializableExtra("postMediaItem") as? MediaItem

                        upload?.let {
                            mediaItem?.also {
                                updateUpload(upload)
                                handler.post {
                                    notifyMediaItemStarted(this@PostUploadManager, upload, mediaItem)
                                }
                            }
                        }
                    }
                    "jp.naver.line.androik.common.POST_UPLOAD_COMPLETED" -> {
                        val result = intent.getSerializableExtra("resultPost") as? PostResult
                        upload?.let {
                            // A completed upload leaves both the list and the store; result is
                            // null when the resultPost extra is missing or of another type.
                            removeFromList(upload)
                            handler.post { notifyUploadCompleted(this@PostUploadManager, upload, result) }
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    fun updateUpload(upload: PostUpload) {
        // Replaces the entry with the same id; an unknown id is not added, yet the list is still
        // saved.
        val index = uploads.indexOfFirst { upload.id == it.id }
        if (index >= 0) {
            uploads[index] = upload
        }
        uploadStore.save(uploads)
    }

    fun cancelNotification(id: String) {
        // The !! throws if no NotificationService is registered. Notifications are keyed by the
        // id's hash code, so two ids with equal hash codes cancel the same one.
        val notificationService = ServiceRegistry.get<NotificationService>(context, NotificationService.KEY)!!
        notificationService.cancel(id.hashCode(), "TimelineWritePostUploadService")
    }

    fun sendDeleteIntent(id: String) {
        context.startService(
            Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androik.common.DELETE")
                .putExtra("requestId", id)
        )
    }

    @Synchronized
    fun removeFromList(upload: PostUpload) {
        val index = uploads.indexOfFirst { upload.id == it.id }
        if (index >= 0) {
            uploads.removeAt(index)
        }
        uploadStore.save(uploads)
    }

    fun getErrorMessage(e: Exception?): String {
        // Connectivity is checked first, so a FileNotFoundException while offline still yields the
        // network message. If online and describe returns an empty string, the common failure text
        // is used.
        return if (!fi8.NetworkUtils.isConnected()) {
            context.getString(R.string.timeline_write_background_fail_network)
        } else if (e is FileNotFoundException) {
            context.getString(R.string.timeline_write_background_fail_file)
        } else if (e is VideoSizeException) {
            context.getString(R.string.timeline_write_popupdesc_videosizeerror)
        } else {
            val errorMessage = ErrorMessageUtil.describe(context, e)
            if (errorMessage.isEmpty()) {
                context.getString(R.string.timeline_write_background_fail_common)
            } else {
                errorMessage
            }
        }
    }

    fun isServiceRunning(): Boolean {
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On recent Android versions this list holds only the app's own services, which is enough
        // to find TimelineWritePostUploadService by class name.
        val services = manager.getRunningServices(Int.MAX_VALUE)
        services.find { it.service.className == TimelineWritePostUploadService::class.java.name }?.let {
            return true
        } ?: run {
            return false
        }
    }

    fun sendPauseIntent(id: String) {
        // Pause, resume and delete send only the request id; retry and push also carry the full
        // upload model.
        context.startService(
            Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androik.common.PAUSE_POST_UPLOAD")
                .putExtra("requestId", id)
        )
    }

    fun sendResumeIntent(id: String) {
        context.startService(
            Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androik.common.RESUME_POST_UPLOAD")
                .putExtra("requestId", id)
        )
    }

    fun sendRetryIntent(upload: PostUpload) {
        context.startService(
            Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androik.common.RETRY")
                .putExtra("requestId", upload.id)
                .putExtra("postUploadModel", upload)
        )
    }

    fun sendPushIntent(upload: PostUpload) {
        // Uses the same requestId and postUploadModel extras the receiver reads back from the
        // service's broadcasts.
        context.startService(
            Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androik.common.PUSH")
                .putExtra("requestId", upload.id)
                .putExtra("postUploadModel", upload)
        )
    }

    // Loads the stored uploads and marks those left in an active or failed state as interrupted.
    private inner class PendingUploadSubscriber : ObservableOnSubscribe<List<PostUpload>> {
        /**
         * A null load is treated as an empty list. Uploads in states not listed, such as WAITING,
         * keep their state. getErrorMessage(null) gives the network message when offline;
         * otherwise it gives describe's text or the common failure text. The list is emitted once,
         * then the stream completes.
         */
        override fun subscribe(emitter: ObservableEmitter<List<PostUpload>>) {
            (uploadStore.load() ?: ArrayList()).also {
                it.forEach { upload ->
                    if (upload.state == PostUpload.State.STARTED ||
                        upload.state == PostUpload.State.MEDIA_PENDING ||
                        upload.state == PostUpload.State.PROGRESS ||
                        upload.state == PostUpload.State.FAILED ||
                        upload.state == PostUpload.State.FAILED_FILE_SIZE ||
                        upload.state == PostUpload.State.MEDIA_COMPLETED
                    ) {
                        upload.state = PostUpload.State.INTERRUPTED
                        upload.errorMessage = getErrorMessage(null)
                    }
                }
            }.also {
                emitter.onNext(it)
                emitter.onComplete()
            }
        }
    }

    /**
     * Each helper passes one event to every observer in mObservers in turn; the manager only calls
     * them from runnables posted to the main handler.
     */
    companion object {
        @JvmStatic
        fun notifyUploadCompleted(manager: PostUploadManager, upload: PostUpload, result: PostResult?) {
            for (observer in manager.mObservers) {
                observer.onUploadCompleted(upload, result)
            }
        }

        @JvmStatic
        fun notifyUploadFailed(manager: PostUploadManager, upload: PostUpload, exception: Exception) {
            for (observer in manager.mObservers) {
                observer.onUploadFailed(upload, exception)
            }
        }

        @JvmStatic
        fun notifyMediaItemPending(manager: PostUploadManager, upload: PostUpload, mediaItem: MediaItem) {
            for (observer in manager.mObservers) {
                observer.onMediaItemPending(upload, mediaItem)
            }
        }

        @JvmStatic
        fun notifyMediaItemStarted(manager: PostUploadManager, upload: PostUpload, mediaItem: MediaItem) {
            for (observer in manager.mObservers) {
                observer.onMediaItemStarted(upload, mediaItem)
            }
        }

        @JvmStatic
        fun notifyMediaCompleted(manager: PostUploadManager, upload: PostUpload) {
            for (observer in manager.mObservers) {
                observer.onMediaCompleted(upload)
            }
        }

        @JvmStatic
        fun notifyUploadDeleted(manager: PostUploadManager, upload: PostUpload) {
            for (observer in manager.mObservers) {
                observer.onUploadDeleted(upload)
            }
        }

        @JvmStatic
        fun notifyUploadQueued(manager: PostUploadManager, upload: PostUpload) {
            for (observer in manager.mObservers) {
                observer.onUploadQueued(upload)
            }
        }

        @JvmStatic
        fun notifyUploadProgress(manager: PostUploadManager, upload: PostUpload, progress: Int) {
            for (observer in manager.mObservers) {
                observer.onUploadProgress(upload, progress)
            }
        }

        @JvmStatic
        fun notifyUploadStarted(manager: PostUploadManager, upload: PostUpload) {
            for (observer in manager.mObservers) {
                observer.onUploadStarted(upload)
            }
        }
    }
}
