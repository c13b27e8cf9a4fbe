/*
 * Two flows that pass every collect straight to the flow they wrap, adding nothing.
 */
package beltadex.flow

import beltadex.model.BeltaDexState
import kotlinx.coroutines.flow.Flow

internal class BeltaDexStateSource(upstream: Flow<BeltaDexState>) : Flow<BeltaDexState> by upstream

internal class EmptyQueryFlow(defaultState: Flow<BeltaDexState>) : Flow<BeltaDexState> by defaultState
