/*
 * State frame for the suspending rejectSpeakers call. invokeSuspend records the awaited value,
 * flags label, and re-enters rejectSpeakers, passing this frame as the continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {298}, m = "rejectSpeakers-0E7RQCE", v = 2)
public final class RejectSpeakersContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    // Step slot shared with rejectSpeakers; with the sign bit set, label 3 reads as -2147483645.
    public int label;
    public Object result;

    public RejectSpeakersContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.rejectSpeakers(null, null, this);
        // A COROUTINE_SUSPENDED reply is returned untouched so the caller waits; otherwise the
        // outcome goes through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
