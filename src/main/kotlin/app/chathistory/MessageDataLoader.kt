/*
 * Loads message entities by their local ids from the registry's MessageStore. It offers both a
 * suspend call on the IO dispatcher and a blocking call.
 */
package app.chathistory

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import messagedb.MessageEntity
import messagedb.MessageQuery
import messagedb.RowMappers
import services.ServiceRegistry
import storage.MessageStore

class MessageDataLoader(context: Context) {
    private val messageStore = ServiceRegistry.get(context, MessageStore.SERVICE_KEY)

    fun getMessageByLocalIdsBlocking(localIds: Collection<Long>, includeReminder: Boolean): List<MessageEntity> =
        runBlocking { localIdsLoadContinuation(this@MessageDataLoader, includeReminder, ArrayList(localIds)) }

    suspend fun loadListByLocalMessageIds(ids: List<Long>, includeReminder: Boolean): List<MessageEntity> =
        withContext(Dispatchers.IO) { messageStore.collect(MessageQuery.ByLocalIds(ids, includeReminder), RowMappers.Message) }
}
