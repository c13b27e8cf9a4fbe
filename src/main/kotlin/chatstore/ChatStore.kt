/*
 * Reads and writes chat, message, member, sticker, contact and profile rows in the message
 * database. Every suspend method runs its SQL through io on the IO dispatcher, against the
 * database DatabaseManager gives at that moment. saveProfile alone writes on the caller's thread.
 * Inserts either skip, replace or throw on conflict. Updates return the number of changed rows, so
 * 0 means nothing matched.
 */
package chatstore

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messagestore.StoredMessage
import talk.ContentType

/**
 * The chats, messages and members that operations change, in the message database.
 */
object ChatStore {
    /**
     * The database is the receiver, so the block calls rawQuery, update and the other methods
     * directly, never on the caller's thread.
     */
    private suspend fun <T> io(block: SQLiteDatabase.() -> T): T =
        withContext(Dispatchers.IO) { DatabaseManager.getDatabase(DatabaseType.MESSAGE).block() }

    /**
     * Returns column 0 of the first row, or null when there are no rows or the value is NULL. use
     * closes the cursor even if reading throws.
     */
    private fun SQLiteDatabase.first(sql: String, vararg args: String?): String? =
        rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * Without a matching row, info keeps the values passed to its constructor. A row sets name and
     * stored.
     */
    suspend fun lookUp(chatId: String): ChatInfo = io {
        val info = ChatInfo(chatId, 0, null, 0)
        rawQuery("SELECT name FROM chat WHERE chat_id = ?", arrayOf(chatId)).use {
            if (it.moveToFirst()) {
                info.name = it.getString(0)
                info.stored = true
            }
        }
        info
    }

    /**
     * On a conflicting key, the existing row stays as it is instead of the insert throwing.
     */
    suspend fun insertChat(info: ChatInfo): Long = io {
        insertWithOnConflict("chat", null, ContentValues().apply {
            put("chat_id", info.chatId); put("type", info.type); put("name", info.name); put("last_created_time", info.lastCreatedTime)
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * column is used as a column name exactly as given; the result is the count of rows changed,
     * and 0 for an unknown chat.
     */
    suspend fun updateChat(chatId: String, column: String, value: String?): Int =
        io { update("chat", ContentValues().apply { put(column, value) }, "chat_id = ?", arrayOf(chatId)) }

    /**
     * Writes only when the new time is not older than the stored one, with a NULL stored time
     * counting as 0. For example, a stored 1000 with createdTime 900 changes 0 rows, and with 1200
     * it changes 1. The time is bound as text, and the IFNULL expression has no column affinity to
     * convert it, so CAST makes the comparison numeric.
     */
    suspend fun updateLatest(chatId: String, text: String?, createdTime: Long): Int = io {
        update("chat", ContentValues().apply { put("snippet", text); put("last_created_time", createdTime) },
            "chat_id = ? AND IFNULL(last_created_time, 0) <= CAST(? AS INTEGER)", arrayOf(chatId, createdTime.toString()))
    }

    /**
     * A member insert that hits a constraint is skipped rather than throwing.
     */
    suspend fun addMember(chatId: String, mid: String): Long = io {
        insertWithOnConflict("members", null, ContentValues().apply { put("chat_id", chatId); put("mid", mid) }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Deletes the chat's rows from each named table and sums the counts. With no tables, it runs
     * no query and returns 0.
     */
    suspend fun delete(chatId: String, vararg tables: String): Int = io { tables.sumOf { delete(it, "chat_id = ?", arrayOf(chatId)) } }

    /**
     * Shared by insert and update; content_type is always written as NONE's name.
     */
    private fun StoredMessage.values() = ContentValues().apply {
        put("server_id", serverId); put("chat_id", chatId); put("from_mid", fromMid)
        put("text", content.text); put("sticker_id", content.stickerId); put("created_time", createdTime)
        put("content_type", ContentType.NONE.name)
    }

    suspend fun insertMessage(message: StoredMessage): Long = io {
        // local_id is set only when positive, otherwise the database assigns it. insertOrThrow
        // throws SQLException on any failure, such as a duplicate key.
        insertOrThrow("message", null, message.values().apply { if (message.localId > 0) put("local_id", message.localId) })
    }

    /**
     * A NULL local_id gives null, and text that is not a number makes toLong throw
     * NumberFormatException.
     */
    suspend fun findMessage(serverId: String): Long? = io { first("SELECT local_id FROM message WHERE server_id = ?", serverId)?.toLong() }

    suspend fun updateMessage(message: StoredMessage): Int =
        io { update("message", message.values(), "server_id = ?", arrayOf(message.serverId)) }

    suspend fun replaceSticker(chatId: String, localId: String, stickerId: String): Int = io {
        // Every message in the chat whose sticker_id equals localId gets stickerId; the result is
        // how many rows changed.
        update("message", ContentValues().apply { put("sticker_id", stickerId) }, "chat_id = ? AND sticker_id = ?", arrayOf(chatId, localId))
    }

    suspend fun findRestoredSticker(localId: String): String? =
        io { first("SELECT sticker_id FROM combination_stickers WHERE local_id = ?", localId) }

    suspend fun saveRestoredSticker(localId: String, stickerId: String): Long = io {
        // A conflicting row is replaced, so the latest sticker for a local id wins.
        insertWithOnConflict("combination_stickers", null, ContentValues().apply { put("local_id", localId); put("sticker_id", stickerId) },
            SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Gives the address-book entry with this phone number the mid of the user who joined; false when there is none. */
    suspend fun registerContact(phone: String, mid: String): Boolean =
        io { update("contacts", ContentValues().apply { put("mid", mid) }, "phone = ?", arrayOf(phone)) > 0 }

    /**
     * Not suspend and not routed through io, so it blocks whichever thread calls it; name and
     * revision may be null.
     */
    fun saveProfile(profileId: String, name: String?, revision: Long?) {
        DatabaseManager.getDatabase(DatabaseType.MESSAGE).insertWithOnConflict("profiles", null, ContentValues().apply {
            put("profile_id", profileId); put("name", name); put("revision", revision)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
