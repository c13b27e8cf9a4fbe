/*
 * Holds the suspended state of the manager's premium-backup check: the last resumed value, the
 * label and the owning manager.
 */
package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation state of {@code MessageDataManager.isPremiumBackupActivated}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {605, 609}, m = "isPremiumBackupActivated", v = 2)
public final class PremiumBackupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MessageDataManager manager;

    public PremiumBackupContinuation(MessageDataManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Records the resumed value, sets the top bit of label and calls isPremiumBackupActivated
        // again, passing this object as its only argument.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.isPremiumBackupActivated(this);
    }
}
