/*
 * Each command intent names a request id and an action. Uploads wait in an insertion-ordered map
 * until a main-looper pass sends every one that is not paused, and each send finishes within that
 * pass. A failure also posts a notification from a later handler message.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import br6.PostUpload
import java.io.IOException
import locator.ServiceLocator
import notification.NotificationBuilder
import notification.NotificationChannels
import notification.NotificationPublisher
import timelineserver.TimelineServer
import up6.PostUploadObservable

/**
 * Takes the manager's commands: queues pushed uploads and posts them to the timeline server on the
 * main looper, holding paused ones, and reports each step back to the manager by broadcast.
 */
class TimelineWritePostUploadService : Service() {
    /**
     * onStartCommand also runs on the main thread, so queue and paused are only touched from that
     * one thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by request id in insertion order. A repeated PUSH or RETRY for an id replaces its
     * model but keeps its place in line.
     */
    private val queue = LinkedHashMap<String, PostUpload>()
    private val paused = HashSet<String>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val id = intent?.getStringExtra("requestId") ?: return START_NOT_STICKY
        when (intent.action) {
            "$PREFIX.PUSH", "$PREFIX.RETRY" -> (intent.getSerializableExtra("postUploadModel") as? PostUpload)?.let {
                queue[id] = it.clone()
                // Sending waits for a later looper message. Extra passes posted by repeated pushes
                // find nothing left unless more uploads arrived.
                handler.post(::sendQueued)
            }
            "$PREFIX.PAUSE_POST_UPLOAD" -> paused += id
            "$PREFIX.RESUME_POST_UPLOAD" -> if (paused.remove(id)) handler.post(::sendQueued)
            "$PREFIX.DELETE" -> {
                // Deletion is broadcast even when nothing was held under the id.
                queue.remove(id)
                paused -= id
                broadcast("POST_UPLOAD_DELETED") { putExtra("requestId", id) }
            }
        }
        return START_NOT_STICKY
    }

    private fun sendQueued() {
        // filter copies the matches into a new list, so removing from queue inside forEach leaves
        // the iteration intact. Paused entries wait until a resume posts another pass.
        queue.values.filter { it.id !in paused }.forEach {
            queue.remove(it.id)
            send(it)
        }
    }

    private fun send(upload: PostUpload) {
        try {
            // With no network the upload takes the same failure path as a server error, so it goes
            // FAILED with no STARTED broadcast.
            if (!fi8.NetworkUtils.isConnected()) throw IOException("No network connection")
            upload.state = PostUpload.State.STARTED
            broadcast("POST_UPLOAD_STARTED", upload)
            val result = ServiceLocator.get(this, TimelineServer.KEY).post(upload)
            broadcast("POST_UPLOAD_COMPLETED", upload) { putExtra("resultPost", result) }
        } catch (e: Exception) {
            upload.state = PostUpload.State.FAILED
            broadcast("POST_UPLOAD_FAILED", upload) { putExtra("exception", e) }
            val manager = ServiceLocator.get(this, PostUploadObservable.KEY) as PostUploadManager
            val builder = NotificationBuilder(this, NotificationChannels.Channel.TIMELINE_UPLOAD)
            builder.contentText = manager.getErrorMessage(e)
            // shown after the manager has had the started broadcast, which cancels an earlier failure's notification
            handler.post { NotificationPublisher.INSTANCE.show(TAG, upload.id.hashCode(), builder) }
        }
    }

    // Each broadcast carries a copy of the model as it is now, and reaches this app's receivers only.
    private fun broadcast(action: String, upload: PostUpload? = null, extras: Intent.() -> Unit = {}) {
        // Extras are applied before the model is attached, so when a model is given it overrides
        // any postUploadModel the extras set.
        val intent = Intent("$PREFIX.$action").setPackage(packageName).apply(extras)
        upload?.let { intent.putExtra("postUploadModel", it.clone()) }
        sendBroadcast(intent)
    }

    private companion object {
        const val PREFIX = "jp.naver.line.androik.common"
        const val TAG = "TimelineWritePostUploadService"
    }
}
