/*
 * Picks the flow that feeds the collector for a query: an empty query goes to EmptyQueryFlow over
 * the view model's defaultState, any other to a search.
 */
package beltadex.flow

import jp.naver.line.androik.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class BeltaDexFlatMapLatest(
    private val viewModel: BeltaDexViewModel,
) {

    suspend fun FlowCollector<Any?>.invoke(query: String) {
        val source = if (query.isEmpty()) {
            EmptyQueryFlow(viewModel.defaultState)
        } else {
            // The flow builder is cold, so search runs only when emitAll collects it, and it emits
            // its single result.
            flow { emit(viewModel.search(query)) }
        }
        emitAll(source)
    }
}
