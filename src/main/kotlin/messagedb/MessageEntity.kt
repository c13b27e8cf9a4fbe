/*
 * A message table row plus a Builder for a message not yet stored. The Builder has no local,
 * server or chat id, and its send status cannot be null.
 */
package messagedb

import model.ChatEventResult
import model.MessageEventType
import status.MessageSendStatus
import talk.ContentType

/** A row of the message table. */
class MessageEntity(
    val localId: Long,
    val serverId: Long?,
    val chatId: String,
    val fromMid: String?,
    val status: MessageSendStatus?,
    val eventType: MessageEventType?,
    val text: String?,
    val contentType: ContentType,
    val createdTimeMillis: Long,
) {
    /**
     * eventResults starts empty and is the Builder's only mutable field.
     */
    class Builder(
        val fromMid: String?,
        val status: MessageSendStatus,
        val eventType: MessageEventType?,
        val text: String?,
        val contentType: ContentType,
        val createdTimeMillis: Long,
    ) {
        // The message goes to the chat of the first event result.
        @JvmField
        var eventResults: List<ChatEventResult> = emptyList()
    }
}
