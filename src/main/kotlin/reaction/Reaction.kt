/*
 * Reaction values: a member's reaction type and time, a message's reactions plus the user's own,
 * and updates keyed by server message id that either upsert a member's reaction with its chat or
 * delete it.
 */
package reaction

data class Reaction(val memberId: String, val reactionType: Int, val reactionTimeMillis: Long)

data class MessageReactionData(val reactions: List<Reaction>, val myReaction: Reaction?)

class ReactionInfo(@JvmField val chatId: String, @JvmField val reactionType: Int, @JvmField val reactionTimeMillis: Long)

sealed class ReactionUpdate(@JvmField val serverMessageId: Long) {
    class Upsert(serverMessageId: Long, @JvmField val memberId: String, @JvmField val info: ReactionInfo) :
        ReactionUpdate(serverMessageId)

    class Delete(serverMessageId: Long, @JvmField val memberId: String) : ReactionUpdate(serverMessageId)
}
