/*
 * Implements each live-talk call as a two-state coroutine method. The method finds or creates its
 * own continuation object and moves label from 0 to 1. It then hands call a lambda that invokes
 * the matching LiveTalkServer method on the IO dispatcher. If the work finishes at once, the
 * outcome is returned directly. If it suspends, COROUTINE_SUSPENDED goes back, and a later resume
 * re-enters the method with label marked so that it returns the stored result. The server is the
 * only shared state, and nothing here retries or caches.
 */
package voip.livetalk.continuation;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinresult.Results;
import livetalkserver.LiveTalkServer;
import locator.ServiceKey;
import locator.ServiceLocator;

/* Remote client for live talks in square chats: each call goes to the live-talk server on IO and returns a boxed kotlin.Result. */
public final class VoIPLiveTalkRemoteClientImpl implements VoIPLiveTalkRemoteClient {
    /**
     * Builds a client around the LiveTalkServer that ServiceLocator gives for this context. The
     * key is typed by the interface, so callers depend only on VoIPLiveTalkRemoteClient.
     */
    public static final ServiceKey<VoIPLiveTalkRemoteClient> KEY = new ServiceKey<VoIPLiveTalkRemoteClient>() {
        @Override
        public VoIPLiveTalkRemoteClient create(Context context) {
            return new VoIPLiveTalkRemoteClientImpl(ServiceLocator.get(context, LiveTalkServer.KEY));
        }
    };
    /**
     * Every call forwards to this server from an IO thread rather than from the caller's thread.
     */
    public final LiveTalkServer service;

    public VoIPLiveTalkRemoteClientImpl(LiveTalkServer service) {
        this.service = service;
    }

    /**
     * Runs remoteCall on Dispatchers.IO through withContext, with cont as the continuation to
     * resume. The lambda ignores its scope and continuation argument and never suspends itself, so
     * any suspension comes from withContext's thread switch. COROUTINE_SUSPENDED passes through
     * unwrapped because the real outcome arrives later through cont; any other outcome is wrapped
     * with Results.box.
     */
    private static Object call(Function0<Object> remoteCall, ContinuationImpl cont) {
        try {
            Object outcome = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> remoteCall.invoke(), cont);
            // a direct return goes back boxed, as the continuation classes box a resumed one
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Results.box(outcome);
        } catch (Throwable t) {
            // Only a Throwable that escapes withContext before it returns lands here. It is turned
            // into a boxed failed Result, so the caller gets a failure value instead of an
            // exception. After suspension, an exception reaches cont through its resume instead.
            return Results.box(ResultKt.createFailure(t));
        }
    }

    public Object cancelToSpeak(String chatMid, Continuation<? super Result<Unit>> completion) {
        CancelToSpeakContinuation cont;
        // Re-entry test: a continuation of this method's own type with the sign bit of label set
        // is being resumed, so it is reused. Anything else, including a first call with the
        // caller's continuation, gets a new continuation chained to completion.
        if ((completion instanceof CancelToSpeakContinuation) && ((((CancelToSpeakContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (CancelToSpeakContinuation) completion;
            // Subtracting Integer.MIN_VALUE clears the sign bit. For example, a resumed label of
            // Integer.MIN_VALUE + 1 (-2147483647) becomes 1, which selects the finished branch
            // below.
            cont.label -= Integer.MIN_VALUE;
        } else {
            // completion must be a ContinuationImpl, as the cast requires; the new continuation
            // resumes it when the work ends.
            cont = new CancelToSpeakContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                // throwOnFailure throws the stored exception when cont.result holds a Result
                // failure, and does nothing otherwise.
                ResultKt.throwOnFailure(cont.result);
                // label becomes 1 before the remote call starts, so a resume after suspension
                // lands in case 1 instead of sending the request again.
                cont.label = 1;
                return call(() -> {
                    service.cancelToSpeak(chatMid);
                    // The server method returns nothing, so Unit.INSTANCE is returned as the
                    // success value.
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                // Resumed path: cont.result holds whatever the resume delivered, and it is
                // returned without being checked or boxed again here.
                return cont.result;
            default:
                // After the bit is cleared, any label other than 0 or 1 is a state this method
                // never sets.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Same two-state flow as cancelToSpeak, except that the server's Events value is the outcome
     * and the declared return narrows Object to Serializable.
     */
    public Serializable fetchLiveTalkEvents(String chatMid, String syncToken, int limit, Continuation<? super Result<LiveTalkServer.Events>> completion) {
        FetchLiveTalkEventsContinuation cont;
        if ((completion instanceof FetchLiveTalkEventsContinuation) && ((((FetchLiveTalkEventsContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (FetchLiveTalkEventsContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new FetchLiveTalkEventsContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                // The cast covers both returns of call. COROUTINE_SUSPENDED is an enum constant
                // and so always Serializable, while a boxed outcome must also be Serializable for
                // the cast to pass. The lambda captures chatMid, syncToken and limit as passed.
                return (Serializable) call(() -> service.fetchLiveTalkEvents(chatMid, syncToken, limit), cont);
            case 1:
                // The resumed outcome goes through the same Serializable cast as the direct one.
                return (Serializable) cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * squareMid and chatMid are forwarded in that order, and the server's String reply becomes the
     * outcome.
     */
    public Serializable getLiveTalkInvitationTicket(String squareMid, String chatMid, Continuation<? super Result<String>> completion) {
        GetLiveTalkInvitationTicketContinuation cont;
        if ((completion instanceof GetLiveTalkInvitationTicketContinuation) && ((((GetLiveTalkInvitationTicketContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (GetLiveTalkInvitationTicketContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new GetLiveTalkInvitationTicketContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return (Serializable) call(() -> service.getLiveTalkInvitationTicket(squareMid, chatMid), cont);
            case 1:
                return (Serializable) cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Only chatMid is sent; the URL text comes back exactly as the server returns it, with no
     * parsing here.
     */
    public Serializable getLiveTalkInvitationUrl(String chatMid, Continuation<? super Result<String>> completion) {
        GetLiveTalkInvitationUrlContinuation cont;
        if ((completion instanceof GetLiveTalkInvitationUrlContinuation) && ((((GetLiveTalkInvitationUrlContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (GetLiveTalkInvitationUrlContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new GetLiveTalkInvitationUrlContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return (Serializable) call(() -> service.getLiveTalkInvitationUrl(chatMid), cont);
            case 1:
                return (Serializable) cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * The server's list of speaker mids is passed on as returned, so an empty list counts as a
     * success, not a failure.
     */
    public Serializable getLiveTalkSpeakersForNonMember(String squareMid, String chatMid, Continuation<? super Result<List<String>>> completion) {
        GetLiveTalkSpeakersForNonMemberContinuation cont;
        if ((completion instanceof GetLiveTalkSpeakersForNonMemberContinuation) && ((((GetLiveTalkSpeakersForNonMemberContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (GetLiveTalkSpeakersForNonMemberContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new GetLiveTalkSpeakersForNonMemberContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return (Serializable) call(() -> service.getLiveTalkSpeakersForNonMember(squareMid, chatMid), cont);
            case 1:
                return (Serializable) cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Unlike the value-returning methods above, this one keeps the Object return, so no
     * Serializable cast applies to the Square outcome.
     */
    public Object getSquareInfoByChatMid(String chatMid, Continuation<? super Result<LiveTalkServer.Square>> completion) {
        GetSquareInfoByChatMidContinuation cont;
        if ((completion instanceof GetSquareInfoByChatMidContinuation) && ((((GetSquareInfoByChatMidContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (GetSquareInfoByChatMidContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new GetSquareInfoByChatMidContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> service.getSquareInfoByChatMid(chatMid), cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * role goes to the server unchanged, and nothing here checks it, including for null.
     */
    public Object inviteToChangeRole(String chatMid, String targetMid, LiveTalkServer.Role role, Continuation<? super Result<Unit>> completion) {
        InviteToChangeRoleContinuation cont;
        if ((completion instanceof InviteToChangeRoleContinuation) && ((((InviteToChangeRoleContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (InviteToChangeRoleContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new InviteToChangeRoleContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.inviteToChangeRole(chatMid, targetMid, role);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Two ids are forwarded, the chat first and then the target. Success carries Unit because the
     * server method returns nothing.
     */
    public Object inviteToListen(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion) {
        InviteToListenContinuation cont;
        if ((completion instanceof InviteToListenContinuation) && ((((InviteToListenContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (InviteToListenContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new InviteToListenContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.inviteToListen(chatMid, targetMid);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Unlike inviteToListen, the server returns an Event for this invitation, and that Event
     * becomes the outcome under the Serializable return.
     */
    public Serializable inviteToSpeak(String chatMid, String targetMid, Continuation<? super Result<LiveTalkServer.Event>> completion) {
        InviteToSpeakContinuation cont;
        if ((completion instanceof InviteToSpeakContinuation) && ((((InviteToSpeakContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (InviteToSpeakContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new InviteToSpeakContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return (Serializable) call(() -> service.inviteToSpeak(chatMid, targetMid), cont);
            case 1:
                return (Serializable) cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * wantToSpeak and joinType are captured by the lambda and passed as given; the server
     * interprets what joinType's values mean.
     */
    public Object joinLiveTalk(String chatMid, boolean wantToSpeak, int joinType, Continuation<? super Result<Unit>> completion) {
        JoinLiveTalkContinuation cont;
        if ((completion instanceof JoinLiveTalkContinuation) && ((((JoinLiveTalkContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (JoinLiveTalkContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new JoinLiveTalkContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.joinLiveTalk(chatMid, wantToSpeak, joinType);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Forwards only chatMid to the server method of the same name; success carries Unit.
     */
    public Object kicOutNonMembers(String chatMid, Continuation<? super Result<Unit>> completion) {
        KicOutNonMembersContinuation cont;
        if ((completion instanceof KicOutNonMembersContinuation) && ((((KicOutNonMembersContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (KicOutNonMembersContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new KicOutNonMembersContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.kicOutNonMembers(chatMid);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * A continuation created by another method of this class fails the instanceof test, so it is
     * wrapped anew rather than being mistaken for this method's state.
     */
    public Object kickOut(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion) {
        KickOutContinuation cont;
        if ((completion instanceof KickOutContinuation) && ((((KickOutContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (KickOutContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new KickOutContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.kickOut(chatMid, targetMid);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public Object rejectSpeakers(String chatMid, List<String> targetMids, Continuation<? super Result<Unit>> completion) {
        RejectSpeakersContinuation cont;
        if ((completion instanceof RejectSpeakersContinuation) && ((((RejectSpeakersContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (RejectSpeakersContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RejectSpeakersContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    // targetMids is captured by reference and read only when the lambda runs on
                    // IO. Changes made to the list after calling can therefore change what is
                    // sent. An empty list is forwarded as it is.
                    service.rejectSpeakers(chatMid, targetMids);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * One target per call, unlike rejectSpeakers, which sends a whole list in one request.
     */
    public Object rejectToSpeak(String chatMid, String targetMid, Continuation<? super Result<Unit>> completion) {
        RejectToSpeakContinuation cont;
        if ((completion instanceof RejectToSpeakContinuation) && ((((RejectToSpeakContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (RejectToSpeakContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RejectToSpeakContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.rejectToSpeak(chatMid, targetMid);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * A server failure before suspension comes back as a boxed failed Result rather than a thrown
     * exception, as in every call here.
     */
    public Object removeLiveTalkSubscription(String chatMid, Continuation<? super Result<Unit>> completion) {
        RemoveLiveTalkSubscriptionContinuation cont;
        if ((completion instanceof RemoveLiveTalkSubscriptionContinuation) && ((((RemoveLiveTalkSubscriptionContinuation) completion).label & Integer.MIN_VALUE) != 0)) {
            cont = (RemoveLiveTalkSubscriptionContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RemoveLiveTalkSubscriptionContinuation(this, (ContinuationImpl) completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.label = 1;
                return call(() -> {
                    service.removeLiveTalkSubscription(chatMid);
                    return Unit.INSTANCE;
                }, cont);
            case 1:
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
