package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation state of {@code MessageDataStoreAsyncRequester.requestSavingMessageData}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataStoreAsyncRequester", f = "MessageDataStoreAsyncRequester.kt", l = {56, 63}, m = "requestSavingMessageData", v = 2)
public final class SavingMessageDataContinuation extends ContinuationImpl {
    // Holds the value the suspended call resumes with. requestSavingMessageData reads it after
    // each of its suspension points.
    public Object result;
    public int label;
    public final MessageDataStoreAsyncRequester requester;

    public SavingMessageDataContinuation(MessageDataStoreAsyncRequester requester, ContinuationImpl continuation) {
        super(continuation);
        this.requester = requester;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells requestSavingMessageData this is a resumption, so it reuses this
        // state rather than wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.requester.requestSavingMessageData(null, null, this);
    }
}
