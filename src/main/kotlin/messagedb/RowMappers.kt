/*
 * Turns rows of the message and reactions tables into values by reading columns by name from the
 * cursor's current row, so the caller must position the cursor first. A column missing from the
 * query makes getColumnIndexOrThrow throw IllegalArgumentException. Message builds a
 * MessageEntity, and ReactionRowMapper builds a Reaction that CursorRowMapper also reuses.
 */
package messagedb

import android.database.Cursor
import jp.naver.line.androik.util.CursorMapping.RowMapper
import model.MessageEventType
import reaction.Reaction
import status.MessageSendStatus
import talk.ContentType

object RowMappers {
    object ServerIdAsLong : RowMapper<Long> {
        override fun map(cursor: Cursor): Long = cursor.getLong(cursor.getColumnIndexOrThrow("server_id"))
    }

    object ServerIdAsString : RowMapper<String> {
        override fun map(cursor: Cursor): String = cursor.getString(cursor.getColumnIndexOrThrow("server_id"))
    }

    object Message : RowMapper<MessageEntity> {
        override fun map(cursor: Cursor): MessageEntity {
            // Nullable read: chat_id and content_type are forced with !!, so a null there throws,
            // while the other string columns pass null through.
            fun string(name: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(name))
            // server_id is stored as text and parsed with toLong, so a non-numeric value throws
            // NumberFormatException. status, event_type and content_type hold enum names and go
            // through valueOf, which throws on an unknown name.
            return MessageEntity(
                cursor.getLong(cursor.getColumnIndexOrThrow("local_id")),
                string("server_id")?.toLong(),
                string("chat_id")!!,
                string("from_mid"),
                string("status")?.let { MessageSendStatus.valueOf(it) },
                string("event_type")?.let { MessageEventType.valueOf(it) },
                string("text"),
                ContentType.valueOf(string("content_type")!!),
                cursor.getLong(cursor.getColumnIndexOrThrow("created_time")),
            )
        }
    }
}

/** A row of the reactions table. */
open class ReactionRowMapper : RowMapper<Reaction> {
    override fun map(cursor: Cursor): Reaction = Reaction(
        cursor.getString(cursor.getColumnIndexOrThrow("member_id")),
        cursor.getInt(cursor.getColumnIndexOrThrow("reaction_type")),
        cursor.getLong(cursor.getColumnIndexOrThrow("reaction_time_millis")),
    )
}

/** A row of MessageReactionDao.SINGLE_MESSAGE_REACTIONS_QUERY. */
class ReactionDetailRowMapper : ReactionRowMapper()
