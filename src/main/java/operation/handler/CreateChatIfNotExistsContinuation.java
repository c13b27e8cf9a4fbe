/*
 * Keeps SendMessageHandler.createChatIfNotExists suspended between its steps and re-enters that
 * method with itself once the pending result is delivered.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {1072, 1078, 1094}, m = "createChatIfNotExists", v = 2)
public final class CreateChatIfNotExistsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SendMessageHandler handler;

    public CreateChatIfNotExistsContinuation(SendMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit flags a resume. Without it the method would wrap this continuation in a
        // fresh one and begin again from the first step.
        this.label |= 0x80000000;
        return this.handler.createChatIfNotExists(null, null, 0L, this);
    }
}
