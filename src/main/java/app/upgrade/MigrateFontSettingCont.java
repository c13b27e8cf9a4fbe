/*
 * Keeps the suspended state for the owner's migrateHasVisitedFontSetting: a font settings
 * repository slot, the resumed result and a label. On resume it records the result, sets the
 * label's sign bit and calls that method again with null and itself.
 */
package app.upgrade;

import font.FontSettingRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", l = {55, 56}, m = "migrateHasVisitedFontSetting", v = 2)
public final class MigrateFontSettingCont extends ContinuationImpl {
    public final AppUpgradeTaskV15_0_0 owner;

    public FontSettingRepository store;

    public Object result;

    public int label;

    public MigrateFontSettingCont(AppUpgradeTaskV15_0_0 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateHasVisitedFontSetting(null, this);
    }
}
