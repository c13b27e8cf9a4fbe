package app.chathistory

import java.util.ArrayList

/**
 * Body of MessageDataLoader.getMessageByLocalIdsBlocking.
 * Loads the messages with the given local message IDs through the suspending loader.
 */
internal suspend fun localIdsLoadContinuation(
    loader: MessageDataLoader,
    includeReminder: Boolean,
    messageIds: ArrayList<Long>,
) = loader.loadListByLocalMessageIds(messageIds, includeReminder)
