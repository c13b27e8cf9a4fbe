/*
 * Drives PostUploadManager under Robolectric. The manager takes uploads, persists them in
 * UploadStore, starts TimelineWritePostUploadService with action intents, and turns the service's
 * broadcasts back into observer callbacks on the main looper. Each test gets the manager with
 * start() and calls settle() before doing anything else, so the stored uploads are loaded first.
 * It then checks three outputs: the started-service intents through started(), the persisted rows
 * through stored(), and the events list filled by recorder. runService() closes the loop by
 * handing those intents to a real service instance, which posts to TimelineServer.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import ar6.MediaItem
import br6.PostUpload
import br6.PostUpload.State
import ii6.UploadStore
import java.io.FileNotFoundException
import java.util.concurrent.CountDownLatch
import jp.naver.line.androik.R
import jp.naver.line.androik.util.PostUploadSources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import locator.ServiceLocator
import sc0.ServiceRegistry
import timelineserver.TimelineServer
import up6.PostUploadObservable
import up6.PostUploadObserver
import yj6.PostResult
import yp6.VideoSizeException

@RunWith(RobolectricTestRunner::class)
class PostUploadManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Holds one string per observer callback, in call order. Tests compare the whole list, so an
     * extra or reordered callback fails them.
     */
    private val events = ArrayList<String>()

    private val recorder = object : PostUploadObserver {
        fun rec(e: String) {
            // Every callback must arrive on the main looper, or this assertion fails the test.
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            events += e
        }
        override fun onUploadCompleted(upload: PostUpload, result: PostResult?) = rec("completed:${upload.id}:${result != null}")
        override fun onUploadFailed(upload: PostUpload, exception: Exception) = rec("failed:${upload.id}:${upload.errorMessage}")
        override fun onMediaItemPending(upload: PostUpload, mediaItem: MediaItem) = rec("pending:${upload.id}")
        override fun onMediaItemStarted(upload: PostUpload, mediaItem: MediaItem) = rec("mediaStarted:${upload.id}")
        override fun onMediaCompleted(upload: PostUpload) = rec("mediaCompleted:${upload.id}")
        override fun onUploadDeleted(upload: PostUpload) = rec("deleted:${upload.id}")
        override fun onUploadQueued(upload: PostUpload) = rec("queued:${upload.id}")
        override fun onUploadProgress(upload: PostUpload, progress: Int) = rec("progress:${upload.id}:$progress")
        override fun onUploadStarted(upload: PostUpload) = rec("started:${upload.id}")
    }

    /** The manager as the program makes it: looked up under its key, with this test's app. */
    private fun start(): PostUploadManager {
        return (ServiceRegistry.get(app, PostUploadObservable.KEY) as PostUploadManager).also { it.registerObserver(recorder) }
    }

    /** Lets the store load on the upload executor finish, then runs the main looper. */
    private fun settle() {
        CountDownLatch(1).also { l -> PostUploadSources.source.execute { l.countDown() } }.await()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Drains the started-service queue, so each call returns only the intents sent since the
     * previous call. An entry is the last dotted segment of the action, a colon, the requestId,
     * and "/id" when a model is attached, e.g. "PUSH:a/a" or "DELETE:unknown".
     */
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map {
        assertEquals(TimelineWritePostUploadService::class.java.name, it.component!!.className)
        val model = it.getSerializableExtra("postUploadModel") as PostUpload?
        it.action!!.substringAfterLast('.') + ":" + it.getStringExtra("requestId") + (model?.let { m -> "/" + m.id } ?: "")
    }.toList()

    /**
     * Reads through a new UploadStore, so the assertion sees what was persisted rather than the
     * manager's in-memory list.
     */
    private fun stored() = UploadStore().load()!!.map { "${it.id}:${it.state}" }

    /**
     * Posts a blank notification under the tag and the id.hashCode() that the manager is expected
     * to cancel; shown() checks whether it is still present.
     */
    private fun notify(id: String) = notifications.notify("TimelineWritePostUploadService", id.hashCode(), Notification())

    private fun shown(id: String) = shadowOf(notifications).getNotification("TimelineWritePostUploadService", id.hashCode()) != null

    /**
     * Clearing the active network makes both the manager and the service see the device as
     * offline.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    private fun send(action: String, model: PostUpload?, extras: Intent.() -> Unit = {}) {
        // The package is set so the broadcast reaches the app's own receivers. requestId is the
        // model's id, or null when no model is sent. The looper is idled afterwards so the
        // receivers' work is done before the test checks.
        val intent = Intent("jp.naver.line.androik.common.$action").setPackage(app.packageName).putExtra("requestId", model?.id)
        app.sendBroadcast(intent.putExtra("postUploadModel", model).apply(extras))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val server = ServiceLocator.get(app, TimelineServer.KEY)
    /**
     * Created lazily, so only tests that call runService build the service.
     */
    private val service by lazy { Robolectric.setupService(TimelineWritePostUploadService::class.java) }

    /** Hands the intents that the manager sent to the running service, as the system does, then lets it work. */
    private fun runService() {
        // Each queued intent goes to onStartCommand, as the system would deliver a startService
        // call.
        generateSequence { shadowOf(app).nextStartedService }.toList().forEach { service.onStartCommand(it, 0, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun up(id: String, state: State = State.WAITING) = PostUpload(id).also { it.state = state }

    @Test
    fun enqueueWaitsSavesPushesAndTellsObservers() {
        val m = start()
        settle()
        val upload = up("a", State.FAILED)
        // enqueueUpload resets even a FAILED upload to WAITING, saves it, and starts the service
        // with a PUSH that carries the model.
        m.enqueueUpload(upload)
        assertEquals(State.WAITING, upload.state)
        assertEquals(listOf("a:WAITING"), stored())
        assertEquals(listOf("PUSH:a/a"), started())
        // The queued callback is posted to the main looper, so nothing is recorded until the
        // looper is idled.
        assertTrue(events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("queued:a"), events)
        assertFalse(m.isEmpty())
        assertEquals("a", m.getFirstUpload()!!.id)
        // The manager tracks its own copy rather than the instance it was given.
        assertNotSame(upload, m.getFirstUpload())
    }

    @Test
    fun removeDropsTrackedUploadAndAlwaysSendsDelete() {
        val m = start()
        settle()
        m.enqueueUpload(up("a"))
        m.enqueueUpload(up("b"))
        started()
        notify("a")
        m.removeUpload("a")
        // Removing an unknown id still sends DELETE. Only a tracked upload leaves the store and
        // produces a deleted callback.
        m.removeUpload("unknown")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b:WAITING"), stored())
        assertEquals(listOf("DELETE:a", "DELETE:unknown"), started())
        // Removing an upload also cancels its notification.
        assertFalse(shown("a"))
        assertEquals(listOf("queued:a", "queued:b", "deleted:a"), events)
    }

    @Test
    fun pauseResumeAndRetrySendOnlyWhatTheStateAllows() {
        val m = start()
        settle()
        // Before anything is enqueued, pause and resume for "a" send no intent.
        m.pauseUpload("a")
        m.resumeUpload("a")
        assertTrue(started().isEmpty())
        m.enqueueUpload(up("a"))
        m.enqueueUpload(up("b"))
        started()
        m.pauseUpload("a")
        m.resumeUpload("a")
        // While the service is not running, the retries yield PUSH intents for every tracked
        // upload in queue order rather than a RETRY.
        m.retryUpload("unknown")
        m.retryUpload("a")
        assertEquals(listOf("PAUSE_POST_UPLOAD:a", "RESUME_POST_UPLOAD:a", "PUSH:a/a", "PUSH:b/b"), started())
        // Once ActivityManager lists the service as running, a retry sends RETRY with the model
        // and cancels the upload's notification.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, TimelineWritePostUploadService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        notify("a")
        m.retryUpload("a")
        assertEquals(listOf("RETRY:a/a"), started())
        assertFalse(shown("a"))
    }

    @Test
    fun restartRestoresUploadsAndInterruptsActiveOnes() {
        // Stores one upload per State value, each named after its state, so a single assertion
        // shows the restore rule for every state.
        UploadStore().save(State.values().map { up(it.name, it) })
        offline()
        val m = start()
        settle()
        val network = app.getString(R.string.timeline_write_background_fail_network)
        // With the device offline at start, WAITING and INTERRUPTED uploads come back unchanged
        // with no message. Every other state becomes INTERRUPTED with the network failure message.
        val expected = State.values().map {
            when (it) {
                State.WAITING, State.INTERRUPTED -> "$it:$it:null"
                else -> "$it:INTERRUPTED:$network"
            }
        }
        assertEquals(expected, m.uploads.map { "${it.id}:${it.state}:${it.errorMessage}" })
    }

    @Test
    fun serviceBroadcastsUpdateUploadsAndReachObservers() {
        val m = start()
        settle()
        m.enqueueUpload(up("a"))
        m.enqueueUpload(up("b"))
        shadowOf(Looper.getMainLooper()).idle()
        events.clear()
        // Broadcasts with no model are ignored whatever their extras, and so is a FAILED broadcast
        // that has a model but no exception extra.
        for (action in listOf("POST_UPLOAD_STARTED", "POST_UPLOAD_PROGRESS", "ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING",
            "POST_UPLOAD_MEDIA_ITEM_STARTED", "POST_UPLOAD_MEDIA_COMPLETED", "POST_UPLOAD_FAILED", "POST_UPLOAD_COMPLETED")) {
            send(action, null) { putExtra("postMediaItem", MediaItem()).putExtra("exception", Exception("x")) }
        }
        send("POST_UPLOAD_FAILED", up("a", State.FAILED))
        assertTrue(events.isEmpty())
        assertEquals(listOf("a:WAITING", "b:WAITING"), stored())

        notify("a")
        // A STARTED broadcast cancels the upload's notification.
        send("POST_UPLOAD_STARTED", up("a", State.STARTED))
        assertFalse(shown("a"))
        send("POST_UPLOAD_PROGRESS", up("a", State.PROGRESS)) { putExtra("uploadProgress", 40) }
        // A PROGRESS broadcast leaves the stored state at STARTED and only reaches observers with
        // its uploadProgress value, here 40.
        assertEquals(listOf("a:STARTED", "b:WAITING"), stored())
        send("ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING", up("a", State.MEDIA_PENDING)) { putExtra("postMediaItem", MediaItem()) }
        send("POST_UPLOAD_MEDIA_ITEM_STARTED", up("a", State.PROGRESS)) { putExtra("postMediaItem", MediaItem()) }
        send("POST_UPLOAD_MEDIA_COMPLETED", up("a", State.MEDIA_COMPLETED))
        assertEquals(listOf("a:MEDIA_COMPLETED", "b:WAITING"), stored())
        // Each failure cause selects the message: FileNotFoundException gives the file text,
        // VideoSizeException the video size text, an exception with a message that message, and
        // one without a message the common text.
        for (cause in listOf(FileNotFoundException(), VideoSizeException(), Exception("Server is busy"), Exception())) {
            send("POST_UPLOAD_FAILED", up("a", State.FAILED)) { putExtra("exception", cause) }
        }
        offline()
        // Offline overrides the cause, so even a VideoSizeException reports the network text.
        send("POST_UPLOAD_FAILED", up("a", State.FAILED)) { putExtra("exception", VideoSizeException()) }
        assertEquals(listOf("a:FAILED", "b:WAITING"), stored())
        // A completion carrying resultPost reports true and drops "a" from the store; DELETED
        // drops "b" and cancels its notification.
        send("POST_UPLOAD_COMPLETED", up("a", State.PROGRESS)) { putExtra("resultPost", PostResult()) }
        notify("b")
        send("POST_UPLOAD_DELETED", up("b"))
        assertEquals(emptyList<String>(), stored())
        assertFalse(shown("b"))
        val s = { id: Int -> app.getString(id) }
        assertEquals(
            listOf("started:a", "progress:a:40", "pending:a", "mediaStarted:a", "mediaCompleted:a",
                "failed:a:" + s(R.string.timeline_write_background_fail_file),
                "failed:a:" + s(R.string.timeline_write_popupdesc_videosizeerror),
                "failed:a:Server is busy",
                "failed:a:" + s(R.string.timeline_write_background_fail_common),
                "failed:a:" + s(R.string.timeline_write_background_fail_network),
                "completed:a:true", "deleted:b"),
            events
        )
    }

    @Test
    fun serviceUploadsHoldsPausedOnesUntilResumedAndDropsDeleted() {
        val m = start()
        settle()
        for (id in listOf("a", "b", "c", "d")) m.enqueueUpload(up(id))
        // "c" is paused and "d" removed before the service runs, so only "a" and "b" reach the
        // server, and "c" stays stored as WAITING.
        m.pauseUpload("c")
        m.removeUpload("d")
        runService()
        assertEquals(listOf("c:WAITING"), stored())
        assertEquals(listOf("a", "b"), server.posts.keys.toList())
        // After resuming, the next service run posts "c". Each completed upload leaves the store,
        // so the manager ends empty.
        m.resumeUpload("c")
        runService()
        assertTrue(m.isEmpty())
        assertEquals(emptyList<String>(), stored())
        assertEquals(listOf("queued:a", "queued:b", "queued:c", "queued:d", "deleted:d", "started:a", "completed:a:true",
            "started:b", "completed:b:true", "started:c", "completed:c:true"), events)
    }

    @Test
    fun refusedAndOfflineUploadsFailWithTheirMessageAndANotification() {
        val m = start()
        settle()
        // The server already holds post "a", so the service's post is refused and the server's
        // message becomes the error. Offline, "b" fails without a started event. Both failures
        // leave a notification.
        server.post(up("a"))
        m.enqueueUpload(up("a"))
        runService()
        offline()
        m.enqueueUpload(up("b"))
        runService()
        val network = app.getString(R.string.timeline_write_background_fail_network)
        assertEquals(listOf("a:FAILED:Post a was already posted", "b:FAILED:$network"), m.uploads.map { "${it.id}:${it.state}:${it.errorMessage}" })
        assertEquals(listOf("queued:a", "started:a", "failed:a:Post a was already posted", "queued:b", "failed:b:$network"), events)
        assertTrue(shown("a") && shown("b"))
    }
}
