/*
 * Carries the suspended state of getLiveTalkInvitationTicket. Each time the awaited step
 * completes, the value lands in result and invokeSuspend re-enters that method with this object as
 * its continuation.
 */
package voip.livetalk.continuation;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {149}, m = "getLiveTalkInvitationTicket-0E7RQCE", v = 2)
public final class GetLiveTalkInvitationTicketContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    // Last value handed to invokeSuspend, stored before the re-entry so the resumed call can read
    // it from this object.
    public Object result;

    public GetLiveTalkInvitationTicketContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.client.getLiveTalkInvitationTicket(null, null, this);
        // The suspension marker goes back untouched so the caller keeps waiting; otherwise the
        // outcome goes through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
