/*
 * Each subtype builds a WHERE clause with one ? per id and an argument array in the same order, so
 * values never enter the SQL text.
 */
package messagedb

import model.MessageEventType

/** Which rows of the message table a read takes. */
sealed class MessageQuery(val selection: String, val selectionArgs: Array<String>, val limit: String? = null) {
    /**
     * Ids [5, 9] give "server_id IN (?,?)" with args ["5", "9"].
     */
    class ByIds(serverIds: List<Long>) : MessageQuery("server_id IN (${marks(serverIds)})", args(serverIds))

    class ByIdsAndMember(serverIds: List<Long>, memberId: String) :
        MessageQuery("server_id IN (${marks(serverIds)}) AND from_mid = ?", args(serverIds) + memberId)

    /**
     * Without reminders, REMINDER rows are excluded. IFNULL keeps rows whose event_type is null,
     * which a bare != would drop.
     */
    class ByLocalIds(localIds: List<Long>, includeReminder: Boolean) : MessageQuery(
        "local_id IN (${marks(localIds)})" + if (includeReminder) "" else " AND IFNULL(event_type, '') != ?",
        if (includeReminder) args(localIds) else args(localIds) + MessageEventType.REMINDER.name,
    )

    class ByChatAfter(chatId: String, afterLocalId: Long, limit: Int) :
        MessageQuery("chat_id = ? AND local_id > ?", arrayOf(chatId, afterLocalId.toString()), limit.toString())
}

private fun marks(ids: List<Long>) = ids.joinToString(",") { "?" }

private fun args(ids: List<Long>) = ids.map { it.toString() }.toTypedArray()
