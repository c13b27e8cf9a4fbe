/*
 * Kinds of chat-list update. The flagged and notified kinds also record whether the chat is a
 * message request.
 */
package chatlist

class ChatListModel {
    sealed class ChatListUpdate {
        class ChatListUpdateFlagged(val isMessageRequest: Boolean) : ChatListUpdate()
        class ChatListUpdateNotified(val isMessageRequest: Boolean) : ChatListUpdate()
        class ChatListUpdateOther : ChatListUpdate()
        object ChatListUpdateEmpty : ChatListUpdate()
    }
}
