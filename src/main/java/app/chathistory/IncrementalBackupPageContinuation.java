/*
 * Holds the suspended state of the manager's incremental-backup page method between suspensions:
 * the page cursor, the page index, the last resumed value and the label, plus the manager that
 * owns the method.
 */
package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import talk.IncrementalBackupPage;

/**
 * Continuation state of {@code MessageDataManager.getNextMessagePageFromIncrementalBackup}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {712}, m = "getNextMessagePageFromIncrementalBackup", v = 2)
public final class IncrementalBackupPageContinuation extends ContinuationImpl {
    public IncrementalBackupPage pageCursor;
    public int pageIndex;
    public Object result;
    public int label;
    public final MessageDataManager manager;

    public IncrementalBackupPageContinuation(MessageDataManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the resumed value and sets the top bit of label, then calls the manager method
        // again with this object. Its two regular arguments are passed as null, so after resuming
        // the method has only the state kept here to go on.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.getNextMessagePageFromIncrementalBackup(null, null, this);
    }
}
