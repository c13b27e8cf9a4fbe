package voip.livetalk.continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinresult.Results
import kotlinx.coroutines.runBlocking
import livetalkserver.LiveTalkServer
import livetalkserver.LiveTalkServer.Role
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        chat = "c" + server.chats.size
        server.squares["s1"] = LiveTalkServer.Square("s1", "Cats")
        server.chats[chat] = LiveTalkServer.SquareChat("s1", listOf("host", "ann", "bob", "cid"))
        talk = LiveTalkServer.LiveTalk("host")
        server.chats[chat]!!.liveTalk = talk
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

    private fun as_(mid: String) { server.callerMid = mid }

    @Test
    fun joinFetchEventsThenEndSubscription() {
        as_("ann")
        ok<Unit>("joinLiveTalk", chat, false, LiveTalkServer.JOIN_AS_MEMBER)
        as_("bob")
        ok<Unit>("joinLiveTalk", chat, true, LiveTalkServer.JOIN_AS_MEMBER)
        as_("ann")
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
        for (mid in listOf("ann", "bob", "cid")) {
            as_(mid)
            ok<Unit>("joinLiveTalk", chat, mid != "cid", LiveTalkServer.JOIN_AS_MEMBER)
        }
        as_("host")
        assertEquals("SPEAKER_ADDED", ok<LiveTalkServer.Event>("inviteToSpeak", chat, "ann").type)
        ok<Unit>("rejectToSpeak", chat, "bob")
        ok<Unit>("inviteToChangeRole", chat, "cid", Role.SPEAKER)
        assertEquals(listOf("host", "ann", "cid"), ok<List<String>>("getLiveTalkSpeakersForNonMember", "s1", chat))
        ok<Unit>("rejectSpeakers", chat, listOf("ann"))
        as_("cid")
        ok<Unit>("cancelToSpeak", chat)
        assertEquals(listOf("host"), ok<List<String>>("getLiveTalkSpeakersForNonMember", "s1", chat))
        assertTrue(talk.speakRequests.isEmpty())
    }

    @Test
    fun invitationsGiveTicketUrlAndListenInvite() {
        as_("host")
        val ticket = ok<String>("getLiveTalkInvitationTicket", "s1", chat)
        assertEquals(LiveTalkServer.URL_PREFIX + ticket, ok<String>("getLiveTalkInvitationUrl", chat))
        ok<Unit>("inviteToListen", chat, "ann")
        assertEquals(setOf("ann"), talk.listenInvitations)
        as_("ann")
        ok<Unit>("joinLiveTalk", chat, false, LiveTalkServer.JOIN_AS_MEMBER)
        assertTrue(talk.listenInvitations.isEmpty())
    }

    @Test
    fun kickOutAndSquareInfo() {
        for (mid in listOf("ann", "eve", "zed")) {
            as_(mid)
            val type = if (mid == "ann") LiveTalkServer.JOIN_AS_MEMBER else LiveTalkServer.JOIN_AS_NON_MEMBER
            ok<Unit>("joinLiveTalk", chat, false, type)
        }
        as_("host")
        ok<Unit>("kicOutNonMembers", chat)
        assertEquals(setOf("host", "ann"), talk.participants.keys)
        ok<Unit>("kickOut", chat, "ann")
        assertEquals(setOf("host"), talk.participants.keys)
        assertEquals("Cats", ok<LiveTalkServer.Square>("getSquareInfoByChatMid", chat).name)
    }

    @Test
    fun refusedCallsComeBackAsFailures() {
        as_("ann")
        ok<Unit>("joinLiveTalk", chat, false, LiveTalkServer.JOIN_AS_MEMBER)
        val notHost = call<Unit>("kickOut", chat, "host")
        assertEquals(LiveTalkServer.Code.FORBIDDEN, (notHost.exceptionOrNull() as LiveTalkServer.Refused).code)
        as_("host")
        ok<Unit>("kickOut", chat, "ann")
        as_("ann")
        assertTrue(call<Unit>("joinLiveTalk", chat, false, LiveTalkServer.JOIN_AS_MEMBER).isFailure)
        assertFalse(talk.participants.containsKey("ann"))
        val missing = call<Unit>("getSquareInfoByChatMid", "nowhere")
        assertEquals(LiveTalkServer.Code.NOT_FOUND, (missing.exceptionOrNull() as LiveTalkServer.Refused).code)
    }
}
