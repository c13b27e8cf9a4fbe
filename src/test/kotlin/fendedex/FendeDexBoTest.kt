/*
 * Tests FendeDexBo's announcement handling and AnnouncementLambda's three modes. The handling
 * covers fetching from its service, caching the rows locally, and then reading, removing,
 * truncating and marking those rows read. post() creates announcements on the service, and
 * stored() reads back the seq values of the local rows for one chat.
 */
package fendedex

import android.webkit.WebView
import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity
import androidx.lifecycle.MutableLiveData
import jp.naver.line.androik.R
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.apache.thrift.TException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FendeDexBoTest {
    // one instance per app, so its server outlives a test: each test uses chats of its own
    private val bo = ServiceLocator.get(RuntimeEnvironment.getApplication(), FendeDexBo.KEY)

    /**
     * Announcements are created in order; the tests expect lists to come back newest first, hence
     * the reversed() calls.
     */
    private fun post(chatId: String, count: Int) = List(count) { bo.service.createAnnouncement(chatId, 0) }

    private suspend fun stored(chatId: String) = bo.getLatestAnnouncementList(chatId).map { it.seq }

    @Test
    fun getAnnouncementsFetchesStoresAndThenReadsStoredRows() = runBlocking {
        val made = post("j1", 3)
        // The first call fetches from the service and stores the rows.
        assertEquals(made.map { it.seq }.reversed(), bo.getAnnouncements("j1").map { it.seq })
        post("j1", 1)
        // Once rows are stored, getAnnouncements reads them and does not see the announcement
        // posted since.
        assertEquals(made.map { it.seq }.reversed(), bo.getAnnouncements("j1").map { it.seq })
    }

    @Test
    fun seqViewStatusAndSyncedAnswerFromStoredRows() = runBlocking {
        // Before any fetch there is no seq and no view status, and the chat does not count as
        // synced.
        assertNull(bo.getLatestAnnouncementSeq("j2"))
        assertNull(bo.getAnnouncementViewStatus("j2"))
        assertFalse(bo.isAlreadyAnnouncementsSynced("j2"))
        val made = post("j2", 2)
        bo.getAnnouncements("j2")
        assertEquals(made[1].seq, bo.getLatestAnnouncementSeq("j2"))
        // Freshly fetched rows are NOT_READ, and the latest seq is the last one posted.
        assertEquals(FendeDex.ReadStatus.NOT_READ, bo.getAnnouncementViewStatus("j2"))
        assertTrue(bo.isAlreadyAnnouncementsSynced("j2"))
    }

    @Test
    fun removeAnnouncementRemovesOnServerThenLocallyAndKeepsTheRowWhenRefused() = runBlocking {
        val (first, second) = post("j3", 2)
        bo.getAnnouncements("j3")
        // A null result means success: the announcement is removed on the service and then from
        // the local rows.
        assertNull(bo.removeAnnouncement("j3", first.seq))
        assertEquals(listOf(second.seq), stored("j3"))
        assertEquals(listOf(second.seq), bo.service.getLatestAnnouncements("j3").map { it.seq })

        bo.service.removeAnnouncement(second.seq, "j3")
        // When the service has already removed it, the TException is returned rather than thrown,
        // and the local row stays.
        assertTrue(bo.removeAnnouncement("j3", second.seq) is TException)
        assertEquals(listOf(second.seq), stored("j3"))
    }

    @Test
    fun deleteAnAnnouncementAndDeleteAllDeleteLocally() = runBlocking {
        val made = post("j4", 3)
        post("j4other", 1)
        bo.getAnnouncements("j4")
        bo.getAnnouncements("j4other")
        // These two calls delete only local rows of the named chat; the service still holds all
        // three, and the other chat keeps its row.
        bo.deleteAnAnnouncement("j4", made[1].seq)
        assertEquals(listOf(made[2].seq, made[0].seq), stored("j4"))
        bo.deleteAllAnnouncementIn("j4")
        assertEquals(emptyList<Long>(), stored("j4"))
        assertEquals(1, stored("j4other").size)
        assertEquals(3, bo.service.getLatestAnnouncements("j4").size)
    }

    @Test
    fun truncateKeepsFiveNewestAndUpdateStatusMarksRead() = runBlocking {
        val made = post("j5", 7)
        post("j5few", 4)
        bo.getAnnouncements("j5")
        bo.getAnnouncements("j5few")
        // Truncation keeps the five newest of seven; a chat with only four keeps all of them.
        bo.truncateOldAnnouncement("j5")
        bo.truncateOldAnnouncement("j5few")
        assertEquals(made.drop(2).map { it.seq }.reversed(), stored("j5"))
        assertEquals(4, stored("j5few").size)

        // Marking the list read updates every row, and the view status then reports ALREADY_READ.
        bo.updateStatusToAlreadyRead(bo.getLatestAnnouncementList("j5"))
        assertEquals(FendeDex.ReadStatus.ALREADY_READ, bo.getAnnouncementViewStatus("j5"))
        assertTrue(bo.getLatestAnnouncementList("j5").all { it.status == FendeDex.ReadStatus.ALREADY_READ.value })
    }

    @Test
    fun announcementLambdaGivesPermissionSetsLiveValueOrFindsWebView() {
        val announcement = FendeDex().apply { postPermission = FendeDex.PostPermission.NO_ONE.value }
        // The int argument picks the behaviour. 0 maps postPermission to its enum, giving UNKNOWN
        // for an unmatched value such as 7. 1 sets the live data to true. 2 returns the activity's
        // landing WebView.
        assertEquals(FendeDex.PostPermission.NO_ONE, AnnouncementLambda(announcement, 0).invoke())
        announcement.postPermission = 7
        assertEquals(FendeDex.PostPermission.UNKNOWN, AnnouncementLambda(announcement, 0).invoke())

        val live = MutableLiveData<Boolean>()
        AnnouncementLambda(live, 1).invoke()
        assertEquals(true, live.value)

        val activity = Robolectric.buildActivity(LadVideoLinkActivity::class.java).setup().get()
        val web = AnnouncementLambda(activity, 2).invoke()
        assertTrue(web is WebView)
        assertSame(activity.findViewById(R.id.ad_video_landing_web), web)
    }
}
