/*
 * Keeps the suspended state of inviteToSpeak. invokeSuspend stores the value that woke it, flags
 * label, and calls inviteToSpeak again with this object as its continuation.
 */
package voip.livetalk.continuation;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {238}, m = "inviteToSpeak-0E7RQCE", v = 2)
public final class InviteToSpeakContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    // Value delivered to invokeSuspend, stored before re-entry so inviteToSpeak can read it from
    // here.
    public Object result;

    public InviteToSpeakContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.client.inviteToSpeak(null, null, this);
        // The marker means the call suspended again and is returned as is; otherwise the outcome
        // is passed through Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
