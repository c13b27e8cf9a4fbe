/*
 * State carrier for the suspending inviteToListen call. When its awaited step completes,
 * invokeSuspend records the value and re-enters inviteToListen, passing this object as its
 * continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {214}, m = "inviteToListen-0E7RQCE", v = 2)
public final class InviteToListenContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    // Resume point shared with inviteToListen; for example, label 1 becomes -2147483647 once the
    // sign bit is set.
    public int label;
    public Object result;

    public InviteToListenContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.inviteToListen(null, null, this);
        // Returns COROUTINE_SUSPENDED untouched; any finished outcome goes through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
