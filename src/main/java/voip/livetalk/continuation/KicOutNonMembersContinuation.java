/*
 * Carries the state of the suspending kicOutNonMembers call between resumes. invokeSuspend stores
 * the awaited value and calls kicOutNonMembers again with this object as its continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {286}, m = "kicOutNonMembers-gIAlu-s", v = 2)
public final class KicOutNonMembersContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    // Set on each resume before the re-entry, so it always holds the latest value handed to
    // invokeSuspend.
    public Object result;

    public KicOutNonMembersContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.kicOutNonMembers(null, this);
        // A suspension marker is returned as is; a finished outcome is passed through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
