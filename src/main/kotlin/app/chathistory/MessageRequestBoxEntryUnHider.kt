/*
 * Passes a chat-list update, which may be null, and a chat id to unhideRequestBoxContinuation
 * along with this object. The object exposes featureChecker and the registry MessageStore.
 */
package app.chathistory

import android.content.Context
import chatlist.ChatListModel.ChatListUpdate
import services.ServiceRegistry
import storage.MessageStore

class MessageRequestBoxEntryUnHider(context: Context, val featureChecker: FeatureChecker) {
    val chatRepository: MessageStore = ServiceRegistry.get(context, MessageStore.SERVICE_KEY)

    suspend fun maybeUnhideMessageRequestBox(chatListUpdate: ChatListUpdate?, chatId: String) =
        unhideRequestBoxContinuation(this, chatListUpdate, chatId)

    fun interface FeatureChecker {
        fun isSupported(): Boolean
    }
}
