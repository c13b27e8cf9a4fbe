/*
 * Keeps the suspended state for the owner's syncPhoneRegistrationSettingIfLoggedIn, which is only
 * the resumed result and a label. On resume it saves the result, ORs Integer.MIN_VALUE into the
 * label and re-enters that method with null and itself.
 */
package app.upgrade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", l = 68, m = "syncPhoneRegistrationSettingIfLoggedIn", v = 2)
public final class SyncPhoneRegistrationCont extends ContinuationImpl {

    public final AppUpgradeTaskV15_0_0 owner;

    public Object result;

    public int label;

    public SyncPhoneRegistrationCont(AppUpgradeTaskV15_0_0 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncPhoneRegistrationSettingIfLoggedIn(null, this);
    }
}
