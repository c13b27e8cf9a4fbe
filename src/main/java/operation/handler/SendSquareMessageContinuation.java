/*
 * Suspended frame for SendMessageHandler.sendSquareMessage. It keeps the message being sent so the
 * second step can use it after the first suspension.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import protocol.Message;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {403, 405}, m = "sendSquareMessage", v = 2)
public final class SendSquareMessageContinuation extends ContinuationImpl {
    // The message in flight, restored when the method resumes.
    public Message message;
    public Object result;
    public int label;
    public final SendMessageHandler handler;

    public SendSquareMessageContinuation(SendMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit signals a resume of this existing frame.
        this.label |= 0x80000000;
        return this.handler.sendSquareMessage(null, null, this);
    }
}
