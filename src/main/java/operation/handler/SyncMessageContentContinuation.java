/*
 * Frame for ReceiveMessageHandler.syncMessageContent, which has one suspension point. It carries
 * no saved locals beyond the result and label.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = 404, m = "syncMessageContent", v = 2)
public final class SyncMessageContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReceiveMessageHandler handler;

    public SyncMessageContentContinuation(ReceiveMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the top bit set, the method reuses this continuation instead of creating a new one,
        // and resumes from its label.
        this.label |= 0x80000000;
        return this.handler.syncMessageContent(null, null, null, null, null, null, this);
    }
}
