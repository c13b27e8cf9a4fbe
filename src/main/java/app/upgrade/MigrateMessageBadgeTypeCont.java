/*
 * Carries the suspended state for the owner's migrateMessageCountBadgeType: a preference store
 * slot, the last resumed result and a label. Resuming saves the result, ORs Integer.MIN_VALUE into
 * the label and re-enters that method with a null first argument and this continuation.
 */
package app.upgrade;

import preference.PreferenceStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV15_17_0", f = "AppUpgradeTaskV15_17_0.kt", l = {43, 64}, m = "migrateMessageCountBadgeType", v = 2)
public final class MigrateMessageBadgeTypeCont extends ContinuationImpl {

    public final UpgradeV15_17_0Task owner;

    public PreferenceStore badge;

    public Object result;

    public int label;

    public MigrateMessageBadgeTypeCont(UpgradeV15_17_0Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateMessageCountBadgeType(null, this);
    }
}
