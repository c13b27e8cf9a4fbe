/*
 * Keeps the saved state of fetchLiveTalkEvents between suspensions. On resume, invokeSuspend
 * records the awaited result and re-enters fetchLiveTalkEvents, passing this object as the
 * continuation.
 */
package voip.livetalk.continuation;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {137}, m = "fetchLiveTalkEvents-BWLJW6A", v = 2)
public final class FetchLiveTalkEventsContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    public Object result;

    public FetchLiveTalkEventsContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        // completion is the caller's continuation, kept by ContinuationImpl and resumed once
        // fetchLiveTalkEvents finishes.
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.client.fetchLiveTalkEvents(null, null, 0, this);
        // COROUTINE_SUSPENDED means the call is waiting again, so it goes back unchanged; any
        // other outcome is passed through Results.box before returning.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
