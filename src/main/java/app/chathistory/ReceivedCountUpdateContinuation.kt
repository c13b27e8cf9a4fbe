package app.chathistory

import messages.ReceivedMessage

/**
 * Body of MessageDataManager.maybeUpdateReceivedMessageCount.
 * Updates the received-message count in the message store for the given chat.
 */
internal suspend fun receivedCountUpdateContinuation(
    dataManager: MessageDataManager,
    message: ReceivedMessage,
) {
    // update received message count
    dataManager.getMessageStore().updateReceivedMessageCount(
        message.chatId,
    )
}
