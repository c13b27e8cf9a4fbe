/*
 * Exercises the chat-history data layer against Robolectric's SQLite through a MessageDataManager.
 * It covers content-file deletion, reactions, leave messages, notification settings, square chats,
 * backup paging, saving and loading, counters, message-request unhiding and hidden-chat restore.
 * Tests seed rows with the row and message helpers and read them back through the store or raw
 * queries. The profile lambda makes "me" the user's own mid, which the reaction assertions rely
 * on.
 */
package app.chathistory

import android.content.ContentValues
import android.os.Looper
import app.cyrovo.coroutines.RestoreCyroVoCoroutine
import chatlist.ChatListModel.ChatListUpdate
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import jp.naver.line.androik.activity.setting.cyrovo.SettingsHiddenChatsViewModel
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import messagedb.MessageEntity
import messagedb.MessageQuery
import messagedb.RowMappers
import messages.ReceivedMessage
import model.ChatEventResult
import model.MessageEventType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import profile.UserProfile
import reaction.MessageReactionData
import reaction.Reaction
import reaction.ReactionInfo
import reaction.ReactionUpdate
import status.MessageSendStatus
import talk.ContentType
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mdm = MessageDataManager(app) { UserProfile("me") }
    private val db = DatabaseManager.getDatabase(DatabaseType.MESSAGE)

    /**
     * Inserts one row with every value stored as text or null; square_chat goes to the square
     * database and every other table to the message database.
     */
    private fun row(table: String, vararg values: Pair<String, Any?>) = DatabaseManager.getDatabase(
        if (table == "square_chat") DatabaseType.SQUARE else DatabaseType.MESSAGE,
    ).insertOrThrow(table, null, ContentValues().apply { values.forEach { (k, v) -> put(k, v?.toString()) } })

    /**
     * content_type must be set, because the Message mapper forces it non-null.
     */
    private fun message(serverId: Long, from: String, chatId: String = "c1") =
        row("message", "server_id" to serverId, "chat_id" to chatId, "from_mid" to from, "content_type" to "NONE")

    /**
     * The event result supplies chat c1, the chat id that MessageStore.insert reads.
     */
    private fun builder(type: MessageEventType? = null) =
        MessageEntity.Builder("me", MessageSendStatus.FIXED, type, "hi", ContentType.NONE, 7L)
            .apply { eventResults = listOf(ChatEventResult("c1", ChatEventResult.Status.SUCCESS)) }

    /**
     * All messages of a chat after local id 0, up to 100, in local_id order.
     */
    private fun messages(chatId: String = "c1") = mdm.messageStore.collect(MessageQuery.ByChatAfter(chatId, 0, 100), RowMappers.Message)

    @Test
    fun chatContentFilesAreDeleted() = runBlocking {
        val facade = ChatContentFileFacade(app)
        fun file(name: String) = File(app.filesDir, name).apply { writeText("x") }
        val image = file("i.jpg")
        val other = file("s.png")
        // Only the image file is deleted in the background; the NONE call leaves s.png, so the
        // content type decides.
        facade.deleteMessageFileInBackground(ContentType.IMAGE, image.path, 11).join()
        facade.deleteMessageFileInBackground(ContentType.NONE, other.path, 12).join()
        assertFalse(image.exists())
        assertTrue(other.exists())
        // This call removes every listed path whatever its type.
        facade.deleteMessageContentFiles(listOf(other.path, file("a").path))
        assertFalse(other.exists() || File(app.filesDir, "a").exists())
        // Both the cache/chat copy and the listed file are gone afterwards.
        val cached = File(app.cacheDir, "chat/v.mp4").apply { parentFile!!.mkdirs(); writeText("c") }
        val video = file("v.mp4")
        facade.removeCachedChatFiles(listOf(video.path))
        assertFalse(cached.exists() || video.exists())
    }

    @Test
    fun deletedTextMessageIdsAreTheMissingOnes() = runBlocking {
        message(1, "u1")
        message(3, "u1")
        // Ids 4 and 2 have no message row, so they come back in input order; 1 and 3 exist.
        assertEquals(listOf(4L, 2L), mdm.getDeletedTextMessageIds(listOf(4L, 1L, 2L, 3L)))
    }

    @Test
    fun reactionsAreUpdatedAndRead() = runBlocking {
        val reactions = MessageReactionDataManager()
        suspend fun upsert(id: Long, member: String, time: Long, type: Int = 1) =
            reactions.updateReaction(ReactionUpdate.Upsert(id, member, ReactionInfo("c1", type, time)))
        message(101, "me")
        message(102, "u2")
        upsert(101, "u2", 50)
        // A second upsert by the same member replaces the first, so u2 ends at time 200.
        upsert(101, "u2", 200)
        upsert(101, "u3", 300)
        upsert(101, "me", 250, 7)
        upsert(102, "u3", 400)
        upsert(0, "u4", 500)
        upsert(103, "u4", 600)
        // Deleting u4's only reaction leaves message 103 with none.
        reactions.updateReaction(ReactionUpdate.Delete(103, "u4"))
        // Newest first: u3 at 300, me at 250, u2 at 200.
        assertEquals(listOf("u3", "me", "u2"), mdm.getReactions(101).map { it.memberId })
        assertEquals(emptyList<Reaction>(), mdm.getReactions(103))
        val single = mdm.getSingleMessageReactionData(101)
        assertEquals(3, single.reactions.size)
        // myReaction is the one whose member is the profile's mid "me", with type 7.
        assertEquals(Reaction("me", 7, 250), single.myReaction)
        val unread = mdm.getUnreadReactionsOrderByReactionTimeAsc("c1", "me", 100)
        // Only message 101, sent by "me", appears, and the user's own reaction is left out. u2 and
        // u3 are in ascending time; 102 is from u2 and is absent.
        assertEquals(listOf(101L to listOf(Reaction("u2", 1, 200), Reaction("u3", 1, 300))), unread)
        // Without a reaction DAO, every read gives an empty result instead of failing.
        mdm.reactionDao = null
        assertEquals(emptyList<Reaction>(), mdm.getReactions(101))
        assertEquals(MessageReactionData(emptyList(), null), mdm.getSingleMessageReactionData(101))
        assertEquals(emptyList<Any>(), mdm.getUnreadReactionsOrderByReactionTimeAsc("c1", "me", 100))
    }

    @Test
    fun leaveChatMessagesOnePerMember() = runBlocking {
        // The duplicate u1 is written once, and rows keep first-seen order, each with LEAVEROOM
        // and time 500.
        mdm.insertLeaveChatMessages("c1", listOf("u1", "u2", "u1"), 500L)
        assertEquals(listOf("c1" to "u1", "c1" to "u2"), messages().map { it.chatId to it.fromMid })
        assertTrue(messages().all { it.eventType == MessageEventType.LEAVEROOM && it.createdTimeMillis == 500L })
    }

    @Test
    fun notificationSettingAndSnippet() = runBlocking {
        row("chat", "chat_id" to "c1", "notification_enabled" to 0, "snippet" to "hello")
        row("chat", "chat_id" to "c2")
        assertFalse(mdm.isNotificationEnabled("c1"))
        // c2 has no notification_enabled value and counts as enabled; c1 stored 0.
        assertTrue(mdm.isNotificationEnabled("c2"))
        val creator = MessageSnippetCreator(app)
        assertEquals("hello", creator.createMessageSnippetForPostNotification("c1"))
        // A chat without a snippet and a chat with no row both give null.
        assertEquals(listOf(null, null), listOf("c2", "c9").map { creator.createMessageSnippetForPostNotification(it) })
    }

    @Test
    fun latestAnnouncementSeqOnSquareChat() = runBlocking {
        row("square_chat", "squareChatMid" to "m1")
        row("square_chat", "squareChatMid" to "t1")
        mdm.updateLatestAnnouncementSeq("m1", 5L)
        mdm.updateLatestAnnouncementSeq("t1", 6L)
        mdm.updateLatestAnnouncementSeq("m9", 7L)
        val seqs = DatabaseManager.getDatabase(DatabaseType.SQUARE).rawQuery("SELECT * FROM square_chat ORDER BY 1", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList() }
        // Only m1 ends with a value: t1's column stays null, and the missing m9 adds no row.
        assertEquals(listOf("m1" to "5", "t1" to null), seqs)
        mdm.squareChatLocalDataSource = null
        // With no square data source, the update returns null.
        assertNull(mdm.updateLatestAnnouncementSeq("m1", 8L))
    }

    @Test
    fun premiumBackupAndIncrementalPages() = runBlocking {
        assertFalse(mdm.isPremiumBackupActivated())
        GeneralKvStore.putBoolean(GeneralKvKey.PREMIUM_SUBSCRIPTION_ACTIVE, true)
        // The subscription flag alone is not enough; the backup flag is needed as well.
        assertFalse(mdm.isPremiumBackupActivated())
        GeneralKvStore.putBoolean(GeneralKvKey.PREMIUM_BACKUP_ENABLED, true)
        assertTrue(mdm.isPremiumBackupActivated())
        // 51 messages in c1, plus one in c2 that must not appear in c1's pages.
        repeat(51) { message(it + 1L, "u1") }
        message(99, "u1", "c2")
        val first = mdm.getNextMessagePageFromIncrementalBackup("c1", null)
        // Pages hold 50, so the first has index 0 and 50 messages, and the second holds only
        // server id 51.
        assertEquals(0 to 50, first.index to first.messages.size)
        val second = mdm.getNextMessagePageFromIncrementalBackup("c1", first)
        assertEquals(listOf(51L), second.messages.map { it.serverId })
        val third = mdm.getNextMessagePageFromIncrementalBackup("c1", second)
        // Past the end the page is empty, the index still advances to 2, and lastLocalId stays
        // where the previous page ended.
        assertEquals(Triple(2, 0, second.lastLocalId), Triple(third.index, third.messages.size, third.lastLocalId))
    }

    @Test
    fun savingAndLoadingMessages() {
        val requester = MessageDataStoreAsyncRequester(mdm)
        val ids = runBlocking {
            // Both saves return new local ids, in insert order.
            listOf(requester.requestSavingMessageData(builder(), false), requester.requestSavingMessageData(builder(MessageEventType.REMINDER), true))
        }
        assertEquals(ids, messages().map { it.localId })
        val loader = MessageDataLoader(app)
        // With false only the first message loads. With true both load, and the unknown id 77
        // yields nothing.
        assertEquals(ids.take(1), loader.getMessageByLocalIdsBlocking(ids, false).map { it.localId })
        assertEquals(ids, loader.getMessageByLocalIdsBlocking(ids + 77L, true).map { it.localId })
    }

    @Test
    fun receivedCountGcAndSemaphore() = runBlocking {
        row("chat", "chat_id" to "c1")
        // Each call returns a Job; joining both takes the count from 0 to 2.
        repeat(2) { mdm.maybeUpdateReceivedMessageCount(ReceivedMessage("c1")).join() }
        assertEquals(2L, android.database.DatabaseUtils.longForQuery(db, "SELECT received_message_count FROM chat", null))
        assertEquals(42, mdm.asyncWithSemaphore<Int> { 42 }.await())
        // The failure surfaces on await, and the permit is still given back, leaving one
        // available.
        assertTrue(runCatching { mdm.asyncWithSemaphore<Int> { error("boom") }.await() }.isFailure)
        assertEquals(1, mdm.semaphore.availablePermits)
        val garbage = WeakReference(Any())
        // The collection is delayed: the job is not done right after launch, and once it has been
        // joined the unreachable object is gone.
        val gc = mdm.launchDelayedGarbageCollection()
        assertFalse(gc.isCompleted)
        gc.join()
        assertNull(garbage.get())
    }

    @Test
    fun messageRequestBoxIsUnhidden() = runBlocking {
        row("chat", "chat_id" to "r1", "is_message_request" to 1)
        row("chat", "chat_id" to "c1")
        // The lambda gates unhiding; the last case, with false, shows nothing changes.
        val unHider = MessageRequestBoxEntryUnHider(app) { true }
        suspend fun hiddenAfter(update: ChatListUpdate?, chatId: String = "c1"): Boolean {
            GeneralKvStore.putBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST, true)
            unHider.maybeUnhideMessageRequestBox(update, chatId)
            return GeneralKvStore.getBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST)
        }
        // Flagged or notified updates with true unhide the box, while other and empty updates
        // leave it hidden.
        assertFalse(hiddenAfter(ChatListUpdate.ChatListUpdateFlagged(true)))
        assertFalse(hiddenAfter(ChatListUpdate.ChatListUpdateNotified(true)))
        assertTrue(hiddenAfter(ChatListUpdate.ChatListUpdateOther()))
        assertTrue(hiddenAfter(ChatListUpdate.ChatListUpdateEmpty))
        // With no update, the chat's is_message_request flag decides: r1 unhides the box and c1
        // does not.
        assertFalse(hiddenAfter(null, "r1"))
        assertTrue(hiddenAfter(null, "c1"))
        GeneralKvStore.putBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST, true)
        MessageRequestBoxEntryUnHider(app) { false }.maybeUnhideMessageRequestBox(ChatListUpdate.ChatListUpdateFlagged(true), "r1")
        assertTrue(GeneralKvStore.getBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST))
    }

    @Test
    fun hiddenChatsAreListedAndRestored() {
        row("chat", "chat_id" to "h1", "hidden" to 1)
        row("chat", "chat_id" to "h2", "hidden" to 1)
        row("chat", "chat_id" to "c3")
        val viewModel = SettingsHiddenChatsViewModel(mdm)
        runBlocking { viewModel.loadHiddenChats().join() }
        // Only rows with hidden set to 1 are listed, in insert order.
        assertEquals(listOf("h1", "h2"), viewModel.cyroVoListHolder.chats.map { it.chatId })
        fun restore(chatId: String) {
            // The coroutine runs on Main, so idling the main looper drives it to completion before
            // the asserts.
            CoroutineScope(Dispatchers.Main).launch { RestoreCyroVoCoroutine(mdm, chatId, app)() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        restore("h1")
        // Restoring a hidden chat shows no dialog and removes it from the hidden list.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("h2"), mdm.loadHiddenChats().map { it.chatId })
        restore("c3")
        // Restoring a chat that was never hidden shows an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
