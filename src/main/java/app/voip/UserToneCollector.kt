/*
 * Maps each emitted contact, which may be null, to its tone of the chosen type and forwards the
 * result, so a missing contact and a contact without that tone both emit null.
 */
package app.voip

import contact.ContactEntity
import contact.ToneSetting
import kotlinx.coroutines.flow.FlowCollector
import tone.Tone
import tone.ToneType

class UserToneCollector(
    private val downstream: FlowCollector<Tone?>,
    private val toneType: ToneType,
) : FlowCollector<ContactEntity?> {

    override suspend fun emit(value: ContactEntity?) =
        downstream.emit(value?.let {
            when (toneType) {
                ToneType.RING -> it.ringTone
                ToneType.RING_BACK -> it.ringBackTone
            }
        }?.let { tone ->
            when (tone) {
                is ToneSetting.Preset -> Tone.Preset(tone.id)
                is ToneSetting.Custom -> Tone.Custom(tone.id,
                    tone.title, tone.artist, tone.thumbnailUrl)
            }
        })
}
