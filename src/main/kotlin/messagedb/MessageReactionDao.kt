/*
 * Works on the reactions table: a fixed query for one message's reactions, newest first; an insert
 * that replaces on conflict; and a builder that pairs a reaction list with one member's own
 * reaction.
 */
package messagedb

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import reaction.MessageReactionData
import reaction.Reaction

class MessageReactionDao {
    object ReactionDataBuilder {
        /**
         * Returns the first row belonging to that member, which is their newest when the rows come
         * in the query's order; null when they have none.
         */
        @JvmStatic
        fun build(mid: String, rows: List<Reaction>): MessageReactionData =
            MessageReactionData(rows, rows.firstOrNull { it.memberId == mid })
    }

    companion object {
        @JvmField
        val COLUMNS = arrayOf("server_message_id", "chat_id", "member_id", "reaction_type", "reaction_time_millis")

        /**
         * Takes four arguments: the message id, the message id again, the reaction type and the
         * member id. When both ids are the same, the second clause adds no rows beyond the first.
         */
        const val SINGLE_MESSAGE_REACTIONS_QUERY =
            "SELECT server_message_id, chat_id, member_id, reaction_type, reaction_time_millis FROM reactions" +
                " WHERE server_message_id = ? OR (server_message_id = ? AND reaction_type = ? AND member_id = ?)" +
                " ORDER BY reaction_time_millis DESC"

        // One reaction per member and message: a new one replaces the old.
        @JvmStatic
        fun insertReaction(
            database: SQLiteDatabase,
            serverMessageId: Long,
            chatId: String,
            memberId: String,
            reactionType: Int,
            reactionTimeMillis: Long,
        ) {
            val values = ContentValues()
            values.put("server_message_id", serverMessageId)
            values.put("chat_id", chatId)
            values.put("member_id", memberId)
            values.put("reaction_type", reactionType)
            values.put("reaction_time_millis", reactionTimeMillis)
            // The row id returned is ignored.
            database.insertWithOnConflict("reactions", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
