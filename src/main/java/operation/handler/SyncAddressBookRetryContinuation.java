/*
 * Resume state for NotifiedRegisterUserHandler.syncAddressBookWithRetry. It keeps the retry loop's
 * counters so that a delay or sync call can suspend without losing the loop's position.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = {116, 120}, m = "syncAddressBookWithRetry", v = 2)
public final class SyncAddressBookRetryContinuation extends ContinuationImpl {
    public String userId;
    // attempt, maxAttempts and retryDelay are the loop variables. They are stored here so that
    // each resume continues the same retry sequence instead of restarting the count.
    public int attempt;
    public int maxAttempts;
    public int retryDelay;
    public Object result;
    public int label;
    public final NotifiedRegisterUserHandler handler;

    public SyncAddressBookRetryContinuation(NotifiedRegisterUserHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resume of this same frame.
        this.label |= 0x80000000;
        return this.handler.syncAddressBookWithRetry(null, this);
    }
}
