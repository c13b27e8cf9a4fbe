package app.chathistory

import chatlist.ChatListModel.ChatListUpdate
import chatlist.ChatListModel.ChatListUpdate.ChatListUpdateEmpty
import chatlist.ChatListModel.ChatListUpdate.ChatListUpdateFlagged
import chatlist.ChatListModel.ChatListUpdate.ChatListUpdateNotified
import chatlist.ChatListModel.ChatListUpdate.ChatListUpdateOther
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of MessageRequestBoxEntryUnHider.maybeUnhideMessageRequestBox.
 * Checks the chat list update (or falls back to a suspending repository lookup) to decide
 * whether the message-request-box entry should be shown again, and if so clears the hidden flag.
 */
internal suspend fun unhideRequestBoxContinuation(
    manager: MessageRequestBoxEntryUnHider,
    chatListUpdate: ChatListUpdate?,
    chatId: String,
) {
    // Nothing to do unless the feature is supported and the entry is currently hidden; returning
    // here also skips the repository read below.
    if (!manager.featureChecker.isSupported() ||
        !GeneralKvStore.getBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST)) {
        return
    }

    // Only Flagged and Notified updates can unhide the entry, and only for a message-request chat.
    val isMessageRequest = when (chatListUpdate) {
        is ChatListUpdateFlagged ->
            chatListUpdate.isMessageRequest
        is ChatListUpdateNotified ->
            chatListUpdate.isMessageRequest
        is ChatListUpdateOther,
        ChatListUpdateEmpty -> false
        // The repository read runs only when no update is given.
        null -> {
            // no chat list update available: ask the chat repository on the IO dispatcher
            withContext(Dispatchers.IO) {
                manager.chatRepository.isMessageRequestChat(chatId)
            }
        }
    }
    if (isMessageRequest) {
        // unhide message request box entry
        GeneralKvStore.putBoolean(GeneralKvKey.MRB_IS_HIDDEN_IN_CHAT_LIST, false)
    }
}
