package voip.livetalk.continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinresult.Results
import kotlinx.coroutines.runBlocking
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
    private lateinit var client: VoIPLiveTalkRemoteClientImpl
    private lateinit var chat: String
    private lateinit var talk: LiveTalkServer.LiveTalk

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = ServiceLocator.get(app, LiveTalkServer.KEY)
        client = ServiceLocator.get(app, VoIPLiveTalkRemoteClientImpl.KEY)
        chat = "c" + server.liveTalks.size
        server.squares["s1"] = LiveTalkServer.Square("Cats")
        talk = LiveTalkServer.LiveTalk("s1", listOf("host", "ann", "bob", "cid"), "host")
        server.liveTalks[chat] = talk
    }

    /** Calls a client method as Java callers do: it returns the raw payload directly, or the continuation resumes with a boxed Result. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> call(name: String, vararg args: Any?): Result<T> = runBlocking {
        val method = client.javaClass.methods.single { it.name == name }
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            val raw = method.invoke(client, *args, c)
            if (raw === COROUTINE_SUSPENDED) raw else Results.box(raw)
        }
    } as Result<T>

    private fun <T> ok(name: String, vararg args: Any?): T = call<T>(name, *args).getOrThrow()

    private fun join(vararg mids: String, wantToSpeak: Boolean = false) = mids.forEach {
        server.callerMid = it
        ok<Unit>("joinLiveTalk", chat, wantToSpeak, 0)
    }

    @Test
    fun joinFetchEventsThenEndSubscription() {
        join("ann")
        join("bob", wantToSpeak = true)
        server.callerMid = "ann"
        val first = ok<LiveTalkServer.Events>("fetchLiveTalkEvents", chat, null, 1)
        assertEquals(listOf("ann"), first.events.map { it.target })
        val rest = ok<LiveTalkServer.Events>("fetchLiveTalkEvents", chat, first.syncToken, 10)
        assertEquals(listOf("JOINED" to "bob"), rest.events.map { it.type to it.target })
        assertEquals(Role.LISTENER, talk.participants["ann"])
        assertEquals(setOf("bob"), talk.speakRequests)
        ok<Unit>("removeLiveTalkSubscription", chat)
        assertTrue(call<Unit>("fetchLiveTalkEvents", chat, null, 10).isFailure)
    }

    @Test
    fun speakingChangesWhoSpeaks() {
        join("ann", "bob", wantToSpeak = true)
        join("cid")
        server.callerMid = "host"
        assertEquals("SPEAKER_ADDED", ok<LiveTalkServer.Event>("inviteToSpeak", chat, "ann").type)
        ok<Unit>("rejectToSpeak", chat, "bob")
        ok<Unit>("inviteToChangeRole", chat, "cid", Role.SPEAKER)
        assertEquals(listOf("host", "ann", "cid"), ok<List<String>>("getLiveTalkSpeakersForNonMember", "s1", chat))
        ok<Unit>("rejectSpeakers", chat, listOf("ann"))
        server.callerMid = "cid"
        ok<Unit>("cancelToSpeak", chat)
        assertEquals(listOf("host"), ok<List<String>>("getLiveTalkSpeakersForNonMember", "s1", chat))
        assertTrue(talk.speakRequests.isEmpty())
    }

    @Test
    fun invitationsGiveTicketUrlAndListenInvite() {
        server.callerMid = "host"
        val ticket = ok<String>("getLiveTalkInvitationTicket", "s1", chat)
        assertEquals(LiveTalkServer.URL_PREFIX + ticket, ok<String>("getLiveTalkInvitationUrl", chat))
        ok<Unit>("inviteToListen", chat, "ann")
        assertEquals("INVITED_TO_LISTEN" to "ann", talk.events.last().let { it.type to it.target })
    }

    @Test
    fun kickOutAndSquareInfo() {
        join("ann", "eve", "zed")
        server.callerMid = "host"
        ok<Unit>("kicOutNonMembers", chat)
        assertEquals(setOf("host", "ann"), talk.participants.keys)
        ok<Unit>("kickOut", chat, "ann")
        assertEquals(setOf("host"), talk.participants.keys)
        assertEquals("Cats", ok<LiveTalkServer.Square>("getSquareInfoByChatMid", chat).name)
    }

    @Test
    fun refusedCallsComeBackAsFailures() {
        join("ann")
        assertTrue(call<Unit>("kickOut", chat, "host").exceptionOrNull() is LiveTalkServer.Refused)
        assertEquals(setOf("host", "ann"), talk.participants.keys)
        assertTrue(call<Unit>("getSquareInfoByChatMid", "nowhere").exceptionOrNull() is LiveTalkServer.Refused)
    }
}
