/*
 * Function objects for filtering and reshaping entries of a map from server message ids to
 * reactions, plus a holder for a MessageStore.
 */
package app.chathistory

import reaction.Reaction
import storage.MessageStore

class MessageLookup(@JvmField val messageStore: MessageStore)

/** Keeps the reactions of the messages whose server ids (as text) are in matchedIds. */
class UnreadReactionFilter(private val matchedIds: Set<String>) : (Map.Entry<Long, List<Reaction>>) -> Boolean {
    /**
     * Compares the id's decimal text, so key 42 matches "42" but not "042".
     */
    override fun invoke(entry: Map.Entry<Long, List<Reaction>>): Boolean = entry.key.toString() in matchedIds
}

/** (server message id, its reactions) */
class UnreadReactionMapper : (Map.Entry<Long, List<Reaction>>) -> Pair<Long, List<Reaction>> {
    /**
     * Keeps the reaction list as the same instance, without copying it.
     */
    override fun invoke(entry: Map.Entry<Long, List<Reaction>>): Pair<Long, List<Reaction>> = entry.key to entry.value
}
