/*
 * Adapts a cached contacts flow into a flow of tone-assigned friends: each collect subscribes to
 * the upstream with a new collector that maps and forwards every emitted list.
 */
package app.voip

import cache.CachedFlow
import contact.ContactEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tone.ToneAssignedFriend
import tone.ToneType

class ToneAssignedFriendsFlow(
    private val upstream: CachedFlow<List<ContactEntity>>,
    private val userTone: VoIPToneModuleImpl,
    private val toneType: ToneType,
) : Flow<List<ToneAssignedFriend>> {

    override suspend fun collect(
        downstream: FlowCollector<List<ToneAssignedFriend>>,
    ) {
        upstream.collect(ToneAssignedFriendsCollector(downstream, userTone, toneType))
    }
}
