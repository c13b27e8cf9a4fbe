/*
 * Resumes getLiveTalkInvitationUrl after it suspends. invokeSuspend saves the incoming value, sets
 * the sign bit of label, and calls getLiveTalkInvitationUrl again, handing over this object as its
 * continuation.
 */
package voip.livetalk.continuation;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {158}, m = "getLiveTalkInvitationUrl-gIAlu-s", v = 2)
public final class GetLiveTalkInvitationUrlContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    // Step slot shared with the client method; after the sign bit is set, label 2 reads as
    // -2147483646.
    public int label;
    public Object result;

    public GetLiveTalkInvitationUrlContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        // Only the continuation argument carries data here; the other argument is null.
        Serializable outcome = this.client.getLiveTalkInvitationUrl(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
