/*
 * Calls VoIPLiveTalkRemoteClient against the in-memory LiveTalkServer, both taken from
 * ServiceLocator for the test application, and checks each call's Result together with the
 * server's live-talk state afterwards. setUp registers square s1, named Cats, and a live talk
 * whose chat members are host, ann, bob and cid, with host as its only participant and its HOST.
 * Every server call acts as server.callerMid, so the tests set it before each group of calls, and
 * join() sets it for each account. Calls expected to succeed go through getOrThrow, while refusals
 * are read back from the failed Result.
 */
package voip.livetalk.continuation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import livetalkserver.LiveTalkServer
import livetalkserver.LiveTalkServer.Role
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VoIPLiveTalkRemoteClientTest {
    private lateinit var server: LiveTalkServer
    private lateinit var client: VoIPLiveTalkRemoteClient
    private lateinit var chat: String
    private lateinit var talk: LiveTalkServer.LiveTalk

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = ServiceLocator.get(app, LiveTalkServer.KEY)
        client = ServiceLocator.get(app, VoIPLiveTalkRemoteClientImpl.KEY)
        // The id is built from the current number of live talks, giving c0 on an empty server.
        chat = "c" + server.liveTalks.size
        server.squares["s1"] = LiveTalkServer.Square("Cats")
        // Only these four are chat members; eve and zed, who join in the kick-out case, are not.
        talk = LiveTalkServer.LiveTalk("s1", listOf("host", "ann", "bob", "cid"), "host")
        server.liveTalks[chat] = talk
    }

    /**
     * Each mid joins as the caller. A new participant becomes a LISTENER, wantToSpeak files a
     * speak request for every mid in the call, and the server starts each one's event subscription
     * at the current end of the event list before adding a JOINED event.
     */
    private suspend fun join(vararg mids: String, wantToSpeak: Boolean = false) = mids.forEach {
        server.callerMid = it
        client.joinLiveTalk(chat, wantToSpeak, 0).getOrThrow()
    }

    @Test
    fun joinFetchEventsThenEndSubscription() = runBlocking {
        join("ann")
        join("bob", wantToSpeak = true)
        server.callerMid = "ann"
        // ann subscribed at event 0, so limit 1 returns only JOINED ann and the sync token "1".
        // Passing that token back with limit 10 starts at event 1 and returns bob's JOINED event,
        // the only one left.
        val first = client.fetchLiveTalkEvents(chat, null, 1).getOrThrow()
        assertEquals(listOf("ann"), first.events.map { it.target })
        val rest = client.fetchLiveTalkEvents(chat, first.syncToken, 10).getOrThrow()
        assertEquals(listOf("JOINED" to "bob"), rest.events.map { it.type to it.target })
        // Joining makes a LISTENER even when asking to speak; bob's wish is held in speakRequests.
        assertEquals(Role.LISTENER, talk.participants["ann"])
        assertEquals(setOf("bob"), talk.speakRequests)
        client.removeLiveTalkSubscription(chat).getOrThrow()
        // Once the subscription is removed, fetching is refused and comes back as a failed Result.
        assertTrue(client.fetchLiveTalkEvents(chat, null, 10).isFailure)
    }

    @Test
    fun speakingChangesWhoSpeaks() = runBlocking {
        // ann and bob join as listeners who asked to speak, and cid as a plain listener.
        join("ann", "bob", wantToSpeak = true)
        join("cid")
        server.callerMid = "host"
        // As host: ann is promoted and her request cleared, bob's request is rejected without a
        // role change, and cid is made a speaker directly.
        assertEquals("SPEAKER_ADDED", client.inviteToSpeak(chat, "ann").getOrThrow().type)
        client.rejectToSpeak(chat, "bob").getOrThrow()
        client.inviteToChangeRole(chat, "cid", Role.SPEAKER).getOrThrow()
        // Speakers are the participants who are not listeners, in join order, so bob, still a
        // listener, is left out.
        assertEquals(listOf("host", "ann", "cid"), client.getLiveTalkSpeakersForNonMember("s1", chat).getOrThrow())
        client.rejectSpeakers(chat, listOf("ann")).getOrThrow()
        server.callerMid = "cid"
        // cid has no pending request, so cancelling turns the speaker back into a listener; with
        // ann demoted before, only the host is left speaking.
        client.cancelToSpeak(chat).getOrThrow()
        assertEquals(listOf("host"), client.getLiveTalkSpeakersForNonMember("s1", chat).getOrThrow())
        assertTrue(talk.speakRequests.isEmpty())
    }

    @Test
    fun invitationsGiveTicketUrlAndListenInvite() = runBlocking {
        server.callerMid = "host"
        // The ticket is made on the first request and then kept, so the URL built afterwards
        // carries the same ticket after URL_PREFIX.
        val ticket = client.getLiveTalkInvitationTicket("s1", chat).getOrThrow()
        assertEquals(LiveTalkServer.URL_PREFIX + ticket, client.getLiveTalkInvitationUrl(chat).getOrThrow())
        // ann is a chat member but not a participant, the only case inviteToListen accepts; it
        // just records an event.
        client.inviteToListen(chat, "ann").getOrThrow()
        assertEquals("INVITED_TO_LISTEN" to "ann", talk.events.last().let { it.type to it.target })
    }

    @Test
    fun kickOutAndSquareInfoOnIo() = runBlocking {
        // The same kind of calls run on Dispatchers.IO, off the runBlocking thread, so this case
        // covers the client used from a background thread.
        withContext(Dispatchers.IO) {
            join("ann", "eve", "zed")
            server.callerMid = "host"
            // eve and zed are not chat members, so kicOutNonMembers removes them and keeps host
            // and ann; the host can then kick ann out by name.
            client.kicOutNonMembers(chat).getOrThrow()
            assertEquals(setOf("host", "ann"), talk.participants.keys)
            client.kickOut(chat, "ann").getOrThrow()
            assertEquals(setOf("host"), talk.participants.keys)
            assertEquals("Cats", client.getSquareInfoByChatMid(chat).getOrThrow().name)
        }
    }

    @Test
    fun refusedCallsComeBackAsFailures() = runBlocking {
        // After join the caller is still ann, who is not the host, so kicking the host out is
        // refused and nobody is removed.
        join("ann")
        assertTrue(client.kickOut(chat, "host").exceptionOrNull() is LiveTalkServer.Refused)
        assertEquals(setOf("host", "ann"), talk.participants.keys)
        // A chat with no live talk is refused too; the failed Result carries the server's Refused
        // exception itself.
        assertTrue(client.getSquareInfoByChatMid("nowhere").exceptionOrNull() is LiveTalkServer.Refused)
    }
}
