/*
 * Wraps a downstream collector so that each emitted list of contacts becomes a list of friends who
 * have a tone of the chosen type, keeping the input order.
 */
package app.voip

import contact.ContactEntity
import contact.ToneSetting
import kotlinx.coroutines.flow.FlowCollector
import tone.Tone
import tone.ToneAssignedFriend
import tone.ToneType

class ToneAssignedFriendsCollector(
    private val downstream: FlowCollector<List<ToneAssignedFriend>>,
    // Not needed for the mapping.
    userTone: VoIPToneModuleImpl,
    private val toneType: ToneType,
) : FlowCollector<List<ContactEntity>> {

    override suspend fun emit(value: List<ContactEntity>) =
        downstream.emit(value.mapNotNull { friend ->
            val tone = when (toneType) {
                ToneType.RING -> friend.ringTone
                ToneType.RING_BACK -> friend.ringBackTone
            } ?: return@mapNotNull null

            ToneAssignedFriend(
                friend.id,
                friend.name,
                friend.picturePath,
                when (tone) {
                    is ToneSetting.Preset -> Tone.Preset(tone.id)
                    is ToneSetting.Custom -> Tone.Custom(tone.id, tone.title,
                        tone.artist, tone.thumbnailUrl)
                },
            )
        })
}
