package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = {316, 322, 331}, m = "insertOrUpdateMessageToLocalDatabase", v = 2)
public final class InsertOrUpdateMessageContinuation extends ContinuationImpl {
    public ReceiveMessageHandler.ReceiveMessageState savedState;
    public Object result;
    public int label;
    public final ReceiveMessageHandler handler;

    public InsertOrUpdateMessageContinuation(ReceiveMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit signals a resumption, so the method continues from label using the fields
        // saved here.
        this.label |= 0x80000000;
        return this.handler.insertOrUpdateMessageToLocalDatabase(null, null, 0L, this);
    }
}
