/*
 * Builds a chat's post-notification snippet by handing this creator and the chat id onward.
 */
package app.chathistory

import android.content.Context

class MessageSnippetCreator(val context: Context) {
    /** The chat's snippet text for a post notification, or null when the chat has none. */
    suspend fun createMessageSnippetForPostNotification(chatId: String): String? =
        snippetChatNameContinuation(this, chatId)
}
