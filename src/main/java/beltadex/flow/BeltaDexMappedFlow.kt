/*
 * Turns each state into a BeltaDexContent for the Friends section. Each new state rebuilds the
 * item list, with an optional header followed by the friends, and picks a selected index from the
 * query.
 */
package beltadex.flow

import jp.naver.line.androik.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.model.BeltaDexContent
import beltadex.model.BeltaDexSectionHeader
import beltadex.model.BeltaDexState

internal class BeltaDexMappedFlow(
    private val source: Flow<BeltaDexState>,
    private val viewModel: BeltaDexViewModel,
) : Flow<BeltaDexContent> {

    override suspend fun collect(collector: FlowCollector<BeltaDexContent>) {
        source.collect(MappedCollector(collector, viewModel))
    }

    private class MappedCollector(
        private val collector: FlowCollector<BeltaDexContent>,
        viewModel: BeltaDexViewModel,
    ) : FlowCollector<BeltaDexState> {

        override suspend fun emit(value: BeltaDexState) {
            val query = value.query
            val friends = value.friends
            // An empty query selects the Friends ordinal, while any non-empty query selects 0. The
            // two agree only if Friends is the first section.
            val selectedIndex = if (query.isEmpty()) BeltaDexContent.Section.Friends.ordinal else 0
            // A section header precedes the friends only when there are any.
            val items = buildList {
                if (friends.isNotEmpty()) {
                    // The header carries the friend count. For example, three friends give four
                    // items: the header with count 3, then the three friends. No friends give an
                    // empty list.
                    add(BeltaDexSectionHeader(BeltaDexContent.Section.Friends.titleRes, friends.size))
                }
                addAll(friends)
            }
            collector.emit(
                BeltaDexContent(
                    BeltaDexContent.Section.Friends,
                    items,
                    value.query,
                    1,
                    selectedIndex,
                ),
            )
        }
    }
}
