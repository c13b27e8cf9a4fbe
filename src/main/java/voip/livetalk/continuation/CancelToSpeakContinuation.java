/*
 * Holds the suspended state of the client's cancelToSpeak call. When the awaited step resumes,
 * invokeSuspend stores the result, marks label, and calls cancelToSpeak again with this object as
 * its continuation.
 */
package voip.livetalk.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {117}, m = "cancelToSpeak-gIAlu-s", v = 2)
public final class CancelToSpeakContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    // Step slot shared with cancelToSpeak. Its sign bit is set on each resume, so label 1 becomes
    // 1 | Integer.MIN_VALUE, which is -2147483647.
    public int label;
    public Object result;

    public CancelToSpeakContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.cancelToSpeak(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
