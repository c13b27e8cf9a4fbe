/*
 * Feeds single Operations through OperationProcessor and checks their effects on the message
 * database, the TalkServer singleton and posted notifications. run() fills every operation with
 * createdTime 5000 and revision 7, so those values can be looked for in stored rows. rows()
 * returns each result row as strings for exact comparison. Each test works on chat ids of its own.
 */
package operation.handler

import locator.ServiceLocator
import android.app.NotificationManager
import android.content.ContentValues
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import processor.OperationProcessor
import processor.ProcessingContext
import protocol.Chat
import protocol.Message
import protocol.OpType
import protocol.Operation
import protocol.Profile
import talkserver.TalkServer
import java.lang.management.ManagementFactory
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class OperationHandlersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val processor = ServiceLocator.get(app, OperationProcessor)
    private val db = DatabaseManager.getDatabase(DatabaseType.MESSAGE)
    private val server = TalkServer.INSTANCE

    private fun run(type: OpType, p1: String? = null, p2: String? = null, p3: String? = null, message: Message? = null, reqSeq: Int = 0) =
        processor.process(Operation().apply {
            this.type = type; param1 = p1; param2 = p2; param3 = p3; this.message = message; this.reqSeq = reqSeq
            createdTime = 5000; revision = 7
        }, ProcessingContext(false))

    private fun message(id: String?, to: String, text: String, toType: Int = 0, sticker: String? = null, time: Long = 1000) =
        Message().apply { this.id = id; from = "me"; this.to = to; this.text = text; this.toType = toType; stickerId = sticker; createdTime = time }

    /**
     * Each row is a list of getString values, so numbers come back as text and SQL NULL as null;
     * use closes the cursor.
     */
    private fun rows(sql: String, vararg args: String): List<List<String?>> = db.rawQuery(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }

    private fun chat(id: String, type: Int = 1, name: String? = null) = Chat().also { it.id = id; it.type = type; it.name = name }

    /**
     * Looks the notification up by the chat id's hashCode and reads its text extra.
     */
    private fun shownText(id: String) = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(id.hashCode()).extras.getCharSequence("android.text").toString()

    @Test
    fun sendMessageMakesChatStoresMessageRestoresStickerAndSendsSquareMessages() {
        server.chats["c1"] = chat("c1", name = "Team")
        run(OpType.SEND_MESSAGE, message = message(null, "c1", "hi", sticker = "local-7"), reqSeq = 41)
        // The chat's name comes from the server; the snippet and last time come from the message.
        assertEquals(listOf(listOf("Team", "hi", "1000")), rows("SELECT name, snippet, last_created_time FROM chat WHERE chat_id = 'c1'"))
        val restored = server.combinationStickers["local-7"]
        // local_id is the operation's reqSeq, 41, and the "local-7" sticker is replaced by the
        // server's combinationStickers entry.
        assertEquals(listOf(listOf("41", "hi", restored)), rows("SELECT local_id, text, sticker_id FROM message WHERE chat_id = 'c1'"))
        server.chats.remove("c1")
        run(OpType.SEND_MESSAGE, message = message(null, "c1", "again"), reqSeq = 42)
        // Once the server no longer knows the chat, sending again still stores the message, giving
        // two rows.
        assertEquals(2, rows("SELECT local_id FROM message WHERE chat_id = 'c1'").size)

        server.chats["sq1"] = chat("sq1", type = 2)
        // A type-2 chat with toType 2 goes to the server's squareMessages, and the server's answer
        // id is stored as server_id.
        run(OpType.SEND_MESSAGE, message = message(null, "sq1", "yo", toType = 2))
        val answer = server.squareMessages.last()
        assertEquals("yo", answer.text)
        assertEquals(listOf(listOf(answer.id, "yo")), rows("SELECT server_id, text FROM message WHERE chat_id = 'sq1'"))
    }

    @Test
    fun receiveMessageInsertsThenUpdatesAndAnOlderOneKeepsTheChatsLatest() {
        db.insert("chat", null, ContentValues().apply { put("chat_id", "c2") })
        run(OpType.RECEIVE_MESSAGE, message = message("102", "c2", "latest", time = 82000))
        run(OpType.RECEIVE_MESSAGE, message = message("101", "c2", "a", sticker = "s1"))
        // A second message with the same server id updates the row, which clears the sticker left
        // by the first.
        run(OpType.RECEIVE_MESSAGE, message = message("101", "c2", "b"))
        assertEquals(listOf(listOf("b", null)), rows("SELECT text, sticker_id FROM message WHERE server_id = 101"))
        // The messages created at 1000 are older than the one created at 82000, so the chat keeps
        // "latest" as its snippet and time.
        assertEquals(listOf(listOf("latest", "82000")), rows("SELECT snippet, last_created_time FROM chat WHERE chat_id = 'c2'"))
    }

    @Test
    fun inviteMakesPlaceholderChatAndLeavingRemovesTheRoom() {
        run(OpType.NOTIFIED_INVITE_INTO_CHAT, "c3", "inviter", "invitee")
        // The invite makes a type-1 placeholder chat stamped with the operation's createdTime and
        // adds inviter and invitee as members.
        assertEquals(listOf(listOf("1", "5000")), rows("SELECT type, last_created_time FROM chat WHERE chat_id = 'c3'"))
        assertEquals(listOf(listOf("invitee"), listOf("inviter")), rows("SELECT mid FROM members WHERE chat_id = 'c3' ORDER BY mid"))
        run(OpType.RECEIVE_MESSAGE, message = message("103", "c3", "hello"))
        run(OpType.LEAVE_ROOM, "c3")
        // Leaving removes the chat row with all its messages and members.
        for (table in listOf("chat", "message", "members")) assertEquals(0, rows("SELECT * FROM $table WHERE chat_id = 'c3'").size)
    }

    @Test
    fun registeredUserIsMatchedByPhoneSyncedWithRetriesAndGetsAChat() {
        for (phone in listOf("+100", "+200", "+300")) db.insert("contacts", null, ContentValues().apply { put("phone", phone) })
        server.users["u1"] = Profile()
        // Contacts are matched on param2, the phone, and get param1 as mid; a known user also gets
        // a type-0 chat.
        run(OpType.NOTIFIED_REGISTER_USER, "u1", "+100")
        assertEquals(listOf(listOf("0")), rows("SELECT type FROM chat WHERE chat_id = 'u1'"))
        // the server knows u3 only after the first attempt, held on its lock until it is waiting, and u2 never
        val waiting = { ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)
            .any { it.threadState == Thread.State.BLOCKED && it.lockInfo?.identityHashCode == System.identityHashCode(server) } }
        // The test holds the server's lock while the thread starts and spins until the thread
        // blocks on it, so the first lookup cannot run early.
        val register = synchronized(server) { thread { run(OpType.NOTIFIED_REGISTER_USER, "u3", "+300") }.also { while (!waiting()) Thread.sleep(1) } }
        // When the thread stops being blocked, it has taken the lock for its first lookup; u3 is
        // added under the same lock, so only a retry can find it.
        while (waiting()) Thread.sleep(1)
        synchronized(server) { server.users["u3"] = Profile() }
        register.join()
        assertEquals(1, rows("SELECT * FROM chat WHERE chat_id = 'u3'").size)
        val start = System.currentTimeMillis()
        run(OpType.NOTIFIED_REGISTER_USER, "u2", "+200")
        // u2 never appears, so the retries take at least one second in total before giving up
        // without a chat.
        assertTrue(System.currentTimeMillis() - start >= 1000)
        assertEquals(0, rows("SELECT * FROM chat WHERE chat_id = 'u2'").size)
        // Every contact still receives its mid, including u2, which has no profile.
        assertEquals(listOf(listOf("u1"), listOf("u2"), listOf("u3")), rows("SELECT mid FROM contacts ORDER BY phone"))
    }

    @Test
    fun bgmServiceTextProfileAndJoinedMemberAreStored() {
        server.chats["c6"] = chat("c6")
        run(OpType.NOTIFIED_UPDATE_CHATROOMBGM, "c6", "song-9")
        // The background music id from param2 is stored on the chat.
        assertEquals(listOf(listOf("song-9")), rows("SELECT bgm FROM chat WHERE chat_id = 'c6'"))

        run(OpType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "c6", "Sale!")
        assertEquals(listOf(listOf("Sale!")), rows("SELECT notification_text FROM chat WHERE chat_id = 'c6'"))
        // The service text is stored on the chat and also shown as the chat's notification text.
        assertEquals("Sale!", shownText("c6"))

        server.subProfiles["p1"] = Profile().apply { displayName = "Work" }
        run(OpType.UPDATE_PROFILE, "p1")
        // The profile takes its name from the server's sub-profile and its revision from the
        // operation, 7.
        assertEquals(listOf(listOf("Work", "7")), rows("SELECT name, revision FROM profiles WHERE profile_id = 'p1'"))

        run(OpType.NOTIFIED_ACCEPT_CHAT_INVITATION, "c6", "u9")
        assertEquals(listOf(listOf("u9")), rows("SELECT mid FROM members WHERE chat_id = 'c6'"))
        // Accepting an invitation adds the member and stores a join message from that member,
        // which is also what the notification shows.
        assertEquals(listOf(listOf("u9 joined the chat.")), rows("SELECT text FROM message WHERE chat_id = 'c6' AND from_mid = 'u9'"))
        assertEquals("u9 joined the chat.", shownText("c6"))
    }
}
