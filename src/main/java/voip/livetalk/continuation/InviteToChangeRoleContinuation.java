/*
 * Resumes inviteToChangeRole after each suspension. The awaited value is stored in result, label
 * gets its sign bit, and inviteToChangeRole runs again with this object as its continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {204}, m = "inviteToChangeRole-BWLJW6A", v = 2)
public final class InviteToChangeRoleContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    public Object result;

    public InviteToChangeRoleContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        // ContinuationImpl keeps completion as the caller's continuation, resumed when
        // inviteToChangeRole finishes.
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        // The three value arguments are null; only this continuation carries the call's state.
        Object outcome = this.client.inviteToChangeRole(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
