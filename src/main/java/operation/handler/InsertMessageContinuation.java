package operation.handler;

import chatstore.ChatInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import messagestore.StoredMessage;
import protocol.Message;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {963, 971, 1002}, m = "insertMessage", v = 2)
public final class InsertMessageContinuation extends ContinuationImpl {
    public Message message;
    public StoredMessage.Content content;
    public ChatInfo chatInfo;
    public long localId;
    public Object result;
    public int label;
    public final SendMessageHandler handler;

    public InsertMessageContinuation(SendMessageHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes insertMessage reuse this object and continue from label.
        this.label |= 0x80000000;
        return this.handler.insertMessage(null, 0L, false, this);
    }
}
