/*
 * Records the suspended state for the owner's migrateSquareRecentlyJoinedMyMemberId: a preference
 * store slot, the resumed result and a label. Resuming saves the result, sets the sign bit of the
 * label and calls that method once more with null and this continuation.
 */
package app.upgrade;

import preference.PreferenceStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV14_0_0", f = "AppUpgradeTaskV14_0_0.kt", l = {46, 56}, m = "migrateSquareRecentlyJoinedMyMemberId", v = 2)
public final class MigrateSquareMemberIdCont extends ContinuationImpl {

    public final UpgradeV14_0_0Task owner;

    public PreferenceStore member;

    public Object result;

    public int label;

    public MigrateSquareMemberIdCont(UpgradeV14_0_0Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateSquareRecentlyJoinedMyMemberId(null, this);
    }
}
