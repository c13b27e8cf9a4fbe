package app.chathistory

import services.ServiceRegistry
import storage.MessageStore

/**
 * Chat name lookup of MessageSnippetCreator.createMessageSnippetForPostNotification.
 * Reads the message snippet for the given chatId and returns its text.
 */
internal suspend fun snippetChatNameContinuation(creator: MessageSnippetCreator, chatId: String): String? {
    val messageStore = ServiceRegistry.get(creator.context, MessageStore.SERVICE_KEY)
    val snippet = messageStore.getSnippet(chatId)
    // Null when the store has no snippet for this chat.
    return snippet?.text
}
