/*
 * Frame for the suspending getLiveTalkSpeakersForNonMember call. invokeSuspend stores what the
 * awaited step produced and restarts the call with this frame, whose completion is the caller to
 * resume when it ends.
 */
package voip.livetalk.continuation;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: VoIPLiveTalkRemoteClientImpl.kt */
@DebugMetadata(c = "jp.naver.line.androik.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {171}, m = "getLiveTalkSpeakersForNonMember-0E7RQCE", v = 2)
public final class GetLiveTalkSpeakersForNonMemberContinuation extends ContinuationImpl {
    public final VoIPLiveTalkRemoteClientImpl client;
    public int label;
    public Object result;

    public GetLiveTalkSpeakersForNonMemberContinuation(VoIPLiveTalkRemoteClientImpl client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // signals the resumed call to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null; the call receives this continuation, which holds result
        // and label.
        Serializable outcome = this.client.getLiveTalkSpeakersForNonMember(null, null, this);
        // A COROUTINE_SUSPENDED reply is returned unchanged; any finished value is passed through
        // Results.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlinresult.Results.box(outcome);
    }
}
