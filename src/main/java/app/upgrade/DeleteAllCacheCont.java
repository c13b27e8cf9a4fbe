/*
 * Holds the suspended state of an upgrade task's cache deletion: the owning task, a Glide cache
 * slot, the last resumed result and an int label. Resuming stores the result, sets the label's
 * sign bit and calls the owner's deleteAllCache again, passing null and this object as its
 * continuation.
 */
package app.upgrade;

import com.bumptech.glide.Glide;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV14_20_1", f = "AppUpgradeTaskV14_20_1.kt", l = 28, m = "deleteAllCache", v = 2)
public final class DeleteAllCacheCont extends ContinuationImpl {

    public final UpgradeV14_20_1Task owner;

    public Glide cache;

    public Object result;

    public int label;

    public DeleteAllCacheCont(UpgradeV14_20_1Task owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteAllCache(null, this);
    }
}
