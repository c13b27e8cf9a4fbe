/*
 * Holds the paused state of SendMessageHandler.restoreLocalCombinationStickerId, including the
 * sticker and chat ids it needs after each of its two suspension points.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {367, 374}, m = "restoreLocalCombinationStickerId", v = 2)
public final class RestoreStickerIdContinuation extends ContinuationImpl {
    // Saved across suspensions because locals are not kept when the method pauses.
    public String stickerId;
    public String chatId;
    public Object result;
    public int label;
    public final SendMessageHandler handler;

    public RestoreStickerIdContinuation(SendMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks a resume so the method continues from label using this object.
        this.label |= 0x80000000;
        return this.handler.restoreLocalCombinationStickerId(null, this, false);
    }
}
