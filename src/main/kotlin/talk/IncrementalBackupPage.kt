package talk

import messagedb.MessageEntity

/** One page of a chat's messages for the incremental backup; lastLocalId is where the next page starts. */
class IncrementalBackupPage(
    @JvmField val index: Int,
    @JvmField val messages: List<MessageEntity>,
    @JvmField val lastLocalId: Long,
)
