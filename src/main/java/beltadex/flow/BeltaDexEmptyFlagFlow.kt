/*
 * Maps each state from the source to a flag that is true only when loading has finished, the
 * friend list is empty and the query is non-empty.
 */
package beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.model.BeltaDexState

internal class BeltaDexEmptyFlagFlow(
    private val source: BeltaDexStateSource,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyFlagCollector(collector))
    }

    private class EmptyFlagCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<BeltaDexState> {

        override suspend fun emit(value: BeltaDexState) {
            // While loading, or with an empty query, this emits false even if no friends are
            // present.
            collector.emit(!value.isLoading && value.friends.isEmpty() && value.query.isNotEmpty())
        }
    }
}
