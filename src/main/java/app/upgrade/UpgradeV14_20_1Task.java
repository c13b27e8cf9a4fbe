package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;

/**
 * Clears the image loader's disk cache on the IO dispatcher, then its memory cache.
 */
public final class UpgradeV14_20_1Task implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> deleteAllCache(context, (Continuation) continuation));
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object deleteAllCache(Context context, Continuation<? super Unit> continuation) {
        DeleteAllCacheCont cont;
        if (continuation instanceof DeleteAllCacheCont && (((DeleteAllCacheCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (DeleteAllCacheCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new DeleteAllCacheCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        com.bumptech.glide.c_2 cache;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cache = com.bumptech.glide.c_2.get(context);
                cont.cache = cache;
                cont.label = 1;
                if (BuildersKt.withContext(ot8.b_2.c, new DeleteAllCacheCoroutine(cache, null), cont) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                cache = cont.cache;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        cache.b();
        return Unit.INSTANCE;
    }
}
