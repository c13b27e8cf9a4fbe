/*
 * Builds flows from a fixed friend list and a query flow. state follows each query and cancels the
 * work for the previous one, and the content, emptiness and count flows are derived from state.
 */
package jp.naver.line.androik.activity.beltadex

import beltadex.flow.BeltaDexEmptyFlagFlow
import beltadex.flow.BeltaDexEmptyStateFlow
import beltadex.flow.BeltaDexFlatMapLatest
import beltadex.flow.BeltaDexMappedFlow
import beltadex.flow.BeltaDexSizeFlow
import beltadex.flow.BeltaDexStateSource
import beltadex.model.BeltaDexContent
import beltadex.model.BeltaDexFriend
import beltadex.model.BeltaDexState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class BeltaDexViewModel(private val friends: List<BeltaDexFriend>) {

    /**
     * Starts empty; assigning value drives a new pass through state.
     */
    val query = MutableStateFlow("")

    val defaultState: Flow<BeltaDexState> = flowOf(BeltaDexState("", friends, false))

    /**
     * Case-insensitive substring match on name. An empty query keeps every friend, giving the same
     * list as defaultState.
     */
    fun search(query: String): BeltaDexState =
        BeltaDexState(query, friends.filter { it.name.contains(query, ignoreCase = true) }, false)

    /**
     * transformLatest cancels the running block when a new query arrives, and only emitted
     * BeltaDexState values pass the filter.
     */
    val state: Flow<BeltaDexState> = query
        .transformLatest<String, Any?> { q -> with(BeltaDexFlatMapLatest(this@BeltaDexViewModel)) { invoke(q) } }
        .filterIsInstance<BeltaDexState>()

    val content: Flow<BeltaDexContent> = BeltaDexMappedFlow(state, this)

    val isEmpty: Flow<Boolean> = BeltaDexEmptyStateFlow(state)

    val emptyFlag: Flow<Boolean> = BeltaDexEmptyFlagFlow(BeltaDexStateSource(state))

    val itemCount: Flow<Int> = BeltaDexSizeFlow(content.map { it.items })
}
