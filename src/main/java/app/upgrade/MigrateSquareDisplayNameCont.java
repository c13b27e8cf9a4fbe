/*
 * Stores the suspended state for the owner's migrateSquareRecentlyJoinedMyMemberDisplayName: a
 * preference store slot, the resumed result and a label. On resume it keeps the result, sets the
 * label's sign bit and calls that method again, passing null and this object as continuation.
 */
package app.upgrade;

import preference.PreferenceStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV14_0_0", f = "AppUpgradeTaskV14_0_0.kt", l = {63, 75}, m = "migrateSquareRecentlyJoinedMyMemberDisplayName", v = 2)
public final class MigrateSquareDisplayNameCont extends ContinuationImpl {

    public final UpgradeV14_0_0Task owner;

    public PreferenceStore member;

    public Object result;

    public int label;

    public MigrateSquareDisplayNameCont(UpgradeV14_0_0Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateSquareRecentlyJoinedMyMemberDisplayName(null, this);
    }
}
