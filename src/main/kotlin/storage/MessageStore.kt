/*
 * Wraps the message database for message rows and per-chat values. Each access fetches the handle
 * from DatabaseManager, so no handle is kept between calls. Reads go through a MessageQuery and a
 * RowMapper in local_id order, inserts return the new row id, and chat lookups bind chat_id as an
 * argument.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import jp.naver.line.androik.util.CursorMapping
import locator.ServiceKey
import messagedb.MessageEntity
import messagedb.MessageQuery

/** Messages and per-chat data of the message database. */
class MessageStore {
    private val database: SQLiteDatabase
        get() = DatabaseManager.getDatabase(DatabaseType.MESSAGE)

    /**
     * All columns are requested, so any mapper can find its own columns by name; selection,
     * arguments and limit come from the query.
     */
    fun <T> collect(query: MessageQuery, mapper: CursorMapping.RowMapper<T>): List<T> = CursorMapping.map(
        database.query("message", null, query.selection, query.selectionArgs, null, null, "local_id", query.limit),
        mapper,
    ).asIterable().toList()

    /** Returns the new message's local id. */
    fun insert(message: MessageEntity.Builder): Long {
        val values = ContentValues()
        // The chat id comes from the first event result only, so an empty list throws
        // NoSuchElementException. server_id is not written, so a new row has none.
        values.put("chat_id", message.eventResults.first().chatId)
        values.put("from_mid", message.fromMid)
        values.put("status", message.status.name)
        values.put("event_type", message.eventType?.name)
        values.put("text", message.text)
        values.put("content_type", message.contentType.name)
        values.put("created_time", message.createdTimeMillis)
        // insertOrThrow raises SQLException on failure instead of returning -1.
        return database.insertOrThrow("message", null, values)
    }

    fun getSnippet(chatId: String): Snippet? =
        database.query("chat", arrayOf("snippet"), "chat_id = ?", arrayOf(chatId), null, null, null).use {
            // A missing chat row gives null; a row whose snippet is null gives a Snippet with null
            // text.
            if (it.moveToFirst()) Snippet(it.getString(0)) else null
        }

    fun updateReceivedMessageCount(chatId: String) {
        // Increments inside SQL, so no prior read is needed; with no matching chat row nothing
        // changes.
        database.execSQL(
            "UPDATE chat SET received_message_count = received_message_count + 1 WHERE chat_id = ?", arrayOf(chatId),
        )
    }

    fun isMessageRequestChat(chatId: String): Boolean =
        database.query("chat", arrayOf("is_message_request"), "chat_id = ?", arrayOf(chatId), null, null, null).use {
            // False when the chat row is missing or its flag is 0.
            it.moveToFirst() && it.getInt(0) != 0
        }

    class Snippet(val text: String?)

    companion object {
        @JvmField
        val SERVICE_KEY = object : ServiceKey<MessageStore>() {
            override fun create(context: Context) = MessageStore()
        }
    }
}
