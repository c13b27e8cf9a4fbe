/*
 * Feeds server operations to the app's OperationProcessor under Robolectric and checks what each
 * one leaves behind: unique work in WorkManager, a notification and counters in the "general_kv"
 * preferences, desktop redirect state or an opened or queued URL, and the stored profile id.
 * Operations are built by op() and handed to process() by run(), which puts the silent flag into
 * the ProcessingContext. Within each test the calls share the application, its preferences,
 * GeneralKvStore and the TalkServer and executor singletons, so the outcome of each step depends
 * on what earlier steps wrote.
 */
package processor

import androidx.work.OutOfQuotaPolicy
import androidx.work.impl.WorkManagerImpl
import locator.ServiceLocator
import android.app.NotificationManager
import android.content.Intent
import jp.naver.line.androik.LineApplication
import jp.naver.line.androik.activity.friendrequest.FriendRequestsListActivity
import jp.naver.line.androik.bo.task.ForceSyncTaskWorker
import jp.naver.line.androik.activity.setting.fragment.SettingsProfileIDFragment
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import jp.naver.line.androik.util.ExecutorProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import protocol.OpType
import protocol.Operation
import protocol.ServerException
import redirect.DesktopRedirectState
import talkserver.TalkServer

@RunWith(RobolectricTestRunner::class)
class OperationProcessorTest {
    private val app = RuntimeEnvironment.getApplication() as LineApplication
    private val processor = ServiceLocator.get(app, OperationProcessor)
    /**
     * Mode 0 is Context.MODE_PRIVATE. Values written through GeneralKvStore, such as PROFILE_ID,
     * are read back from these preferences, so the tests check stored values through this object.
     */
    private val prefs = app.getSharedPreferences("general_kv", 0)

    /**
     * Every operation carries revision 7, which the force-sync case expects to find in the
     * worker's input; params default to null and reqSeq to 0.
     */
    private fun op(type: OpType, param1: String? = null, param2: String? = null, reqSeq: Int = 0) =
        Operation().also { it.type = type; it.param1 = param1; it.param2 = param2; it.reqSeq = reqSeq; it.revision = 7L }

    /**
     * silent is the only ProcessingContext argument; the friend-request case shows that true
     * suppresses the notification while the operation still completes.
     */
    private fun run(op: Operation, silent: Boolean = false) = processor.process(op, ProcessingContext(silent))

    @Test
    fun forceSyncEnqueuesOneUniqueWorkPerKnownCategoryAndAction() {
        // WorkManagerImpl keeps one instance per application context, so this is the one the
        // processor enqueued into, and the assertions below read its uniqueWork map.
        val work = WorkManagerImpl.getInstance(app)
        // Five (category, action) pairs: the first two are equal, 9 is a category that gets no
        // work, "x" is not a number and null leaves the category out. Every one must still come
        // back Completed, so a skipped pair is not reported as a failure.
        for (params in listOf("1" to "2", "1" to "2", "9" to "1", "1" to "x", null to "1")) {
            assertTrue(run(op(OpType.NOTIFIED_FORCE_SYNC, params.first, params.second)) is OperationHandler.Result.Completed)
        }
        // Only one key: the repeated 1/2 pair lands under the same unique name, which is kept as a
        // single entry under either policy, and the other three pairs enqueued nothing. The name
        // joins the worker's simple class name, the category and the action with colons.
        assertEquals(listOf("ForceSyncTaskWorker:1:2"), work.uniqueWork.keys.toList())
        val spec = work.uniqueWork.getValue("ForceSyncTaskWorker:1:2").single().workSpec
        assertEquals(ForceSyncTaskWorker::class.java.name, spec.workerClassName)
        // The param strings arrive as Ints (category 1, actionType 2) beside revision 7L from
        // op(); comparing the whole map also shows that no other input key is set.
        assertEquals(mapOf<String, Any>("revision" to 7L, "category" to 1, "actionType" to 2), spec.input.keyValueMap)
        // The request is expedited, and once the expedited quota runs out it falls back to an
        // ordinary request.
        assertEquals(true to OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST, spec.expedited to spec.outOfQuotaPolicy)
    }

    @Test
    fun friendRequestCountsAndNotifiesUnlessPrevented() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A silent run still completes but must post no notification.
        assertTrue(run(op(OpType.NOTIFIED_FRIEND_REQUEST), silent = true) is OperationHandler.Result.Completed)
        assertEquals(0, notifications.size())
        run(op(OpType.NOTIFIED_FRIEND_REQUEST))
        // The flag stands at 2 after one silent and one normal run, and the receive time is set to
        // a positive value.
        assertEquals(2, prefs.getInt("FRIEND_REQUESTS_NEW_FLAG", 0))
        assertTrue(prefs.getLong("FRIEND_REQUESTS_NEW_RECEIVE_TIME", 0) > 0)
        // The notification is posted under id 1001, and its content intent must open
        // FriendRequestsListActivity.
        val shown = notifications.getNotification(1001)
        assertEquals("You have new friend requests.", shown.extras.getCharSequence("android.text").toString())
        assertEquals(FriendRequestsListActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun redirectSetsDesktopStateOpensOrQueuesOnlyForActiveAccount() {
        // param1 is the URL and param2 the revision string, which ends up stored as the Long 42.
        val redirect = op(OpType.NOTIFIED_REDIRECT, "line://au/desktop/abc", "42")
        DesktopRedirectState.url = null
        // This run, made before LOGGED_IN is set, and the next one, made with the account
        // suspended, must both leave the URL null.
        run(redirect)
        GeneralKvStore.putBoolean(GeneralKvKey.LOGGED_IN, true)
        GeneralKvStore.putBoolean(GeneralKvKey.ACCOUNT_SUSPENDED, true)
        run(redirect)
        assertNull(DesktopRedirectState.url)
        GeneralKvStore.putBoolean(GeneralKvKey.ACCOUNT_SUSPENDED, false)
        // Logged in and not suspended: this time the redirect is taken.
        run(redirect)
        // The asserts below rely on the handler's work on ExecutorProvider.executor having
        // finished, so the test waits on the Future of an empty task first.
        ExecutorProvider.executor.submit {}.get()
        assertEquals(42L, DesktopRedirectState.revision)
        assertEquals("line://au/desktop/abc", prefs.getString("DESKTOP_REDIRECT_URL", null))
        assertEquals(42L, prefs.getLong("DESKTOP_REDIRECT_REVISION", 0))

        // While redirects are deferred, an operation without a URL adds nothing, and one with a
        // URL is queued in pendingRedirectUrls instead of being opened; the null next activity
        // also shows that the desktop redirect above started no activity.
        app.deferRedirects.set(true)
        run(op(OpType.NOTIFIED_REDIRECT))
        run(op(OpType.NOTIFIED_REDIRECT, "https://example.com/a"))
        assertEquals(listOf("https://example.com/a"), app.pendingRedirectUrls)
        assertNull(shadowOf(app).nextStartedActivity)
        app.deferRedirects.set(false)
        // With deferral off, a plain URL is opened at once as an ACTION_VIEW intent whose data is
        // the URL.
        run(op(OpType.NOTIFIED_REDIRECT, "https://example.com/b"))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/b", opened.action to opened.dataString)
    }

    @Test
    fun registerUseridRequestsThenSendsIdOnceAndReportsFailures() {
        val events = ArrayList<Any>()
        val listener = object : SettingsProfileIDFragment.RegisterListener {
            override fun onCompleted() { events.add("completed") }
            override fun onError(error: Throwable) { events.add(error) }
        }
        val server = TalkServer.INSTANCE
        // request() hands the processor a one-shot handler and returns the reqSeq that a later
        // operation must carry to reach it; waiting on the executor lets the handler send "new.id"
        // and call onCompleted once before the checks.
        val seq = processor.request(operation.handler.RegisterUserIdHandler(profilesync.ProfileUpdateSender(), "new.id", listener))
        ExecutorProvider.executor.submit {}.get()
        assertEquals(listOf<Any>("completed"), events)
        assertEquals("new.id", prefs.getString("PROFILE_ID", null))
        // the server's answer reaches the same one-shot handler, which does not send the id again
        GeneralKvStore.putString(GeneralKvKey.PROFILE_ID, "other")
        run(op(OpType.REGISTER_USERID, reqSeq = seq))
        assertEquals("other", prefs.getString("PROFILE_ID", null))
        // With reqSeq 0 no pending request matches, and PROFILE_ID is set back to "new.id", the id
        // registered above.
        run(op(OpType.REGISTER_USERID))
        assertEquals("new.id", prefs.getString("PROFILE_ID", null))

        // An id the server rejects reaches the listener through onError as a ServerException, the
        // entry after "completed".
        processor.request(operation.handler.RegisterUserIdHandler(profilesync.ProfileUpdateSender(), "bad id!", listener))
        ExecutorProvider.executor.submit {}.get()
        assertTrue(events[1] is ServerException)

        // With the account suspended, the operation comes back as Failed with type SERVER rather
        // than throwing.
        server.accountSuspended = true
        assertEquals(OperationHandler.Result.ErrorType.SERVER, (run(op(OpType.REGISTER_USERID)) as OperationHandler.Result.Failed).type)
        // Cleared before the next case, so that its failure can come only from the unreachable
        // server and must be classed as NETWORK.
        server.accountSuspended = false
        server.reachable = false
        assertEquals(OperationHandler.Result.ErrorType.NETWORK, (run(op(OpType.REGISTER_USERID)) as OperationHandler.Result.Failed).type)
        server.reachable = true
    }
}
