/*
 * Small model types: a per-chat event result, message event kinds, and the check for a server
 * message id.
 */
package model

class ChatEventResult(@JvmField val chatId: String, @JvmField val status: Status) {
    enum class Status { SUCCESS }
}

enum class MessageEventType { LEAVEROOM, REMINDER }

object MessageId {
    object Validator {
        // Server ids are positive; messages not yet sent have none.
        @JvmStatic
        fun isServerMessageId(id: Long): Boolean = id > 0
    }
}
