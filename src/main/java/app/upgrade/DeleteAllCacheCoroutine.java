/*
 * Clears Glide's disk cache inside a two-argument suspend lambda. create copies the held cache
 * into a fresh instance bound to the given completion. invoke builds that instance and runs it at
 * once with Unit. invokeSuspend rethrows a failed resume value before clearing.
 */
package app.upgrade;

import com.bumptech.glide.Glide;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV14_20_1$deleteAllCache$2", f = "AppUpgradeTaskV14_20_1.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAllCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Glide cache;

    public DeleteAllCacheCoroutine(Glide cache, Continuation<? super DeleteAllCacheCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteAllCacheCoroutine(this.cache, (Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteAllCacheCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Glide expects this call on a background thread. The body has no suspension point, so it
        // finishes within a single invokeSuspend call.
        this.cache.clearDiskCache();
        return Unit.INSTANCE;
    }
}
