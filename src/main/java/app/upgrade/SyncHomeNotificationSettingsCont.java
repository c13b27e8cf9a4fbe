/*
 * Holds the suspended state for the owner's syncHomeNotificationSettingsIfLoggedIn, which needs
 * only the resumed result and a label. Resuming stores the result, sets the label's sign bit and
 * calls that method again with null and this continuation.
 */
package app.upgrade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV26_2_0", f = "AppUpgradeTaskV26_2_0.kt", l = 43, m = "syncHomeNotificationSettingsIfLoggedIn", v = 2)
public final class SyncHomeNotificationSettingsCont extends ContinuationImpl {

    public final UpgradeV26_2_0Task owner;

    public Object result;

    public int label;

    public SyncHomeNotificationSettingsCont(UpgradeV26_2_0Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncHomeNotificationSettingsIfLoggedIn(null, this);
    }
}
