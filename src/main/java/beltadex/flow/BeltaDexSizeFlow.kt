/*
 * Maps each list emitted by the source to its size and passes the counts downstream in the same
 * order, so an empty list yields 0.
 */
package beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BeltaDexSizeFlow(
    private val source: Flow<List<*>>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SizeCollector(collector))
    }

    private class SizeCollector(
        private val collector: FlowCollector<Int>,
    ) : FlowCollector<List<*>> {

        override suspend fun emit(value: List<*>) {
            collector.emit(value.size)
        }
    }
}
