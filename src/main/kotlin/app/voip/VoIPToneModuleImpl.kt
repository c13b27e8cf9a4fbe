/*
 * Builds tone flows from one shared contact list. The user-tone flow follows a single contact by
 * mid, and the assigned-friends flow follows the whole list.
 */
package app.voip

import cache.CachedFlow
import contact.ContactEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import tone.Tone
import tone.ToneAssignedFriend
import tone.ToneType

class VoIPToneModuleImpl(contacts: StateFlow<List<ContactEntity>>) {

    private val friends = CachedFlow(contacts)

    fun userToneFlow(mid: String, type: ToneType): Flow<Tone?> =
        UserToneFlow(friends.map { list -> list.find { it.id == mid } }, type)

    fun toneAssignedFriendsFlow(type: ToneType): Flow<List<ToneAssignedFriend>> =
        ToneAssignedFriendsFlow(friends, this, type)
}
