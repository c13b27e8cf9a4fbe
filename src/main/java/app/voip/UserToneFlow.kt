/*
 * Turns a flow of one optional contact into a flow of its ring or ring-back tone by collecting
 * through a UserToneCollector.
 */
package app.voip

import contact.ContactEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tone.Tone
import tone.ToneType

class UserToneFlow(
    private val upstream: Flow<ContactEntity?>,
    private val toneType: ToneType,
) : Flow<Tone?> {

    override suspend fun collect(downstream: FlowCollector<Tone?>) {
        upstream.collect(UserToneCollector(downstream, toneType))
    }
}
