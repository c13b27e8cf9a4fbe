/*
 * Saves the suspended state for the owner's recreateFtsDB: an FTS database manager slot, the
 * resumed result and a label. On resume it records the result, sets the label's sign bit and
 * re-enters that method with null and this object.
 */
package app.upgrade;

import fts.FtsDatabaseManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV13_3_0", f = "AppUpgradeTaskV13_3_0.kt", l = 30, m = "recreateFtsDB", v = 2)
public final class RecreateFtsDbCont extends ContinuationImpl {

    public final UpgradeV13_3_0Task owner;

    public FtsDatabaseManager db;

    public Object result;

    public int label;

    public RecreateFtsDbCont(UpgradeV13_3_0Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recreateFtsDB(null, this);
    }
}
