/*
 * Declares the live-talk server calls in continuation-passing form. Each method takes the caller's
 * Continuation last and returns Object. That Object is either the COROUTINE_SUSPENDED marker,
 * while the call is still running, or the finished outcome. Methods typed Result<Unit> report only
 * success or failure. The others carry the server's reply: a String, a List of mids, or a
 * LiveTalkServer type.
 */
package voip.livetalk.continuation;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import livetalkserver.LiveTalkServer;

/* The live-talk client's own type: Kotlin callers see each call as a suspend function returning kotlin.Result; the Object returns make javac bridge the Impl's Serializable ones. */
public interface VoIPLiveTalkRemoteClient {
    /**
     * When the marker comes back, the outcome arrives later through completion instead of as the
     * return value.
     */
    Object cancelToSpeak(String chatMid, Continuation<? super Result<Unit>> completion);
    /**
     * syncToken and limit go to the server as given; nothing on the client side checks the range
     * of limit.
     */
    Object fetchLiveTalkEvents(String chatMid, String syncToken, int limit, Continuation<? super Result<LiveTalkServer.Events>> completion);
    Object getLiveTalkInvitationTicket(String squareMid, String chatMid, Continuation<? super Result<String>> completion);
    Object getLiveTalkInvitationUrl(String chatMid, Continuation<? super Result<String>> completion);
    Object getLiveTalkSpeakersForNonMember(String squareMid, String chatMid, Continuation<? super Result<List<String>>> completion);
    Object getSquareInfoByChatMid(String chatMid, Continuation<? super Result<LiveTalkServer.Square>> completion);
    Object inviteToChangeRole(String chatMid, String targetMid, LiveTalkServer.Role role, Continuation<? super Result<Unit>> completion);
    Object inviteToListen(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion);
    Object inviteToSpeak(String chatMid, String targetMid, Continuation<? super Result<LiveTalkServer.Event>> completion);
    Object joinLiveTalk(String chatMid, boolean wantToSpeak, int joinType, Continuation<? super Result<Unit>> completion);
    Object kicOutNonMembers(String chatMid, Continuation<? super Result<Unit>> completion);
    Object kickOut(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion);
    Object rejectSpeakers(String chatMid, List<String> targetMids, Continuation<? super Result<Unit>> completion);
    Object rejectToSpeak(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion);
    Object removeLiveTalkSubscription(String chatMid, Continuation<? super Result<Unit>> completion);
}
