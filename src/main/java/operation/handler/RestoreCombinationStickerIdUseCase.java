/*
 * Suspending lookup of the server id for a combination sticker. It first asks ChatStore for an id
 * restored earlier and returns that id as is. When there is none, it asks TalkService, and a
 * non-null answer is saved to ChatStore before it is returned. Each suspension point stores its
 * progress in a continuation, so the switch resumes at the step after the call that suspended.
 */
package operation.handler;

import chatstore.ChatStore;
import client.TalkService;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinresult.Results;
import sticker.CombinationSticker;

/**
 * Gives the server's id for a combination sticker's local id: the one restored before, else the server's, which is
 * then kept. Returns the raw kotlin.Result outcome.
 */
public final class RestoreCombinationStickerIdUseCase {
    public final Object execute(CombinationSticker sticker, Continuation<Object> completion, boolean saveRestored) {
        // A continuation of this type whose label has its sign bit set is a resumption and is
        // reused; otherwise a new one wraps the caller's completion. The mask then clears that bit
        // so the switch sees the step.
        RestoreCombinationStickerIdContinuation c = completion instanceof RestoreCombinationStickerIdContinuation && ((RestoreCombinationStickerIdContinuation) completion).label < 0
                ? (RestoreCombinationStickerIdContinuation) completion : new RestoreCombinationStickerIdContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.sticker = sticker;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.findRestoredSticker(sticker.localId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                if (result != null) {
                    return result;
                }
                c.label = 2;
                // Exceptions thrown by the call itself become a kotlin.Result failure value, so
                // they reach the caller as an outcome instead of propagating.
                try {
                    result = TalkService.INSTANCE.restoreCombinationSticker(c.sticker.localId, c);
                } catch (Exception e) {
                    result = ResultKt.createFailure(e);
                }
                if (result == suspended) return suspended;
            case 2:
                // Kept in the continuation because result is overwritten by the save below. This
                // case has no throwOnFailure, so a failure resumed here is also returned as a
                // value.
                c.restoreOutcome = result;
                // No id, whether from a failure or a null answer, means nothing is saved; for
                // example, a network error ends here and SendMessageHandler keeps the local id.
                if (Results.getOrNull(result) == null) {
                    return result;
                }
                c.label = 3;
                if ((result = ChatStore.INSTANCE.saveRestoredSticker(c.sticker.localId, (String) result, c)) == suspended) return suspended;
            case 3:
                // A failed save throws here even though the server already gave an id.
                ResultKt.throwOnFailure(result);
                return c.restoreOutcome;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
