/*
 * Keeps the suspended state of removeLiveTalkSubscription. On resume, invokeSuspend saves the
 * incoming value, flags label, and re-enters removeLiveTalkSubscription with this object as the
 * continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {317}, m = "removeLiveTalkSubscription-gIAlu-s", v = 2)
public final class RemoveLiveTalkSubscriptionContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    public Object result;

    public RemoveLiveTalkSubscriptionContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        // completion is the caller's continuation, stored by ContinuationImpl and resumed once
        // removeLiveTalkSubscription returns a final value.
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.removeLiveTalkSubscription(null, this);
        // COROUTINE_SUSPENDED goes back as is so the caller keeps waiting; any other outcome goes
        // through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
