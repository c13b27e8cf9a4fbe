/*
 * Saved state for a suspended getSquareInfoByChatMid call. Each resume writes the result here,
 * flags label, and calls getSquareInfoByChatMid again with this object as the continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {189}, m = "getSquareInfoByChatMid-gIAlu-s", v = 2)
public final class GetSquareInfoByChatMidContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    // Holds the raw Result value passed to invokeSuspend, which can be a success or a failure.
    public Object result;

    public GetSquareInfoByChatMidContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.getSquareInfoByChatMid(null, this);
        // The suspension marker passes through as is; other outcomes go through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
