/*
 * deleteAllCache keeps the image loader instance in its continuation, so the memory clear after
 * the IO step can run on the resumed call.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import com.bumptech.glide.Glide;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Clears the image loader's disk cache on the IO dispatcher, then its memory cache.
 */
public final class UpgradeV14_20_1Task implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> deleteAllCache(context, (Continuation) continuation));
    }

    public final Object deleteAllCache(Context context, Continuation<? super Unit> continuation) {
        DeleteAllCacheCont cont = continuation instanceof DeleteAllCacheCont && (((DeleteAllCacheCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (DeleteAllCacheCont) continuation : new DeleteAllCacheCont(this, (ContinuationImpl) continuation);
        // Clearing the top bit restores a resumed call's label; a new continuation starts at 0.
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        if (cont.label == 0) {
            cont.cache = Glide.get(context);
            cont.label = 1;
            // The disk clear runs on the IO dispatcher; the memory clear below comes only after it
            // returns, whether at once or through a resume at label 1.
            if (BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllCacheCoroutine(cont.cache, null), cont) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        cont.cache.clearMemory();
        return Unit.INSTANCE;
    }
}
