/*
 * Every method hands its arguments unchanged to the server of the shared TalkClient instance and
 * returns that server's result, with the call moved to the IO dispatcher.
 */
package client

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.Chat
import protocol.Message
import protocol.Profile
import talkserver.TalkServer

/**
 * The talk server's calls that operations make off the caller's thread.
 */
object TalkService {
    /**
     * The client is looked up afresh on each call, and server exceptions reach the caller through
     * withContext.
     */
    private suspend fun <T> call(block: TalkServer.() -> T): T = withContext(Dispatchers.IO) { TalkClient.getInstance().server.block() }

    suspend fun getChat(chatId: String): Chat = call { getChat(chatId) }

    suspend fun sendSquareMessage(chatId: String, message: Message): Message = call { sendSquareMessage(chatId, message) }

    suspend fun restoreCombinationSticker(localId: String): String = call { restoreCombinationSticker(localId) }

    suspend fun getContact(mid: String): Profile = call { getContact(mid) }

    suspend fun getSubProfile(profileId: String): Profile = call { getSubProfile(profileId) }
}
