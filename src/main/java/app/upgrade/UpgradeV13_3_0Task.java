/*
 * During the app upgrade, drops the full-text search database and then recreates it, as a suspend
 * step whose continuation keeps the database manager across the drop.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import fts.FtsDatabaseManager;
import locator.ServiceLocator;

public final class UpgradeV13_3_0Task implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> recreateFtsDB(context, (Continuation) continuation));
    }

    public final Object recreateFtsDB(Context context, Continuation<? super Unit> continuation) {
        RecreateFtsDbCont cont = continuation instanceof RecreateFtsDbCont && (((RecreateFtsDbCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (RecreateFtsDbCont) continuation : new RecreateFtsDbCont(this, (ContinuationImpl) continuation);
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        // Only a new run fetches the manager and drops; a resume at label 1 goes straight to
        // recreate, so recreate always follows a finished drop.
        if (cont.label == 0) {
            cont.db = ServiceLocator.get(context, FtsDatabaseManager.KEY);
            cont.label = 1;
            if (cont.db.drop(cont) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        cont.db.recreate();
        return Unit.INSTANCE;
    }
}
