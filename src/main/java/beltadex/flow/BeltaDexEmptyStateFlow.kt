/*
 * Converts each state from the source flow into one Boolean, true only for a finished load that
 * found no friends for a non-empty query.
 */
package beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.model.BeltaDexState

internal class BeltaDexEmptyStateFlow(
    private val source: Flow<BeltaDexState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyStateCollector(collector))
    }

    private class EmptyStateCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<BeltaDexState> {

        override suspend fun emit(value: BeltaDexState) {
            // Each state gives one flag, in source order, and nothing is filtered or deduplicated
            // here.
            collector.emit(!value.isLoading && value.friends.isEmpty() && value.query.isNotEmpty())
        }
    }
}
