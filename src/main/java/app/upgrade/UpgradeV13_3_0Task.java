package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import fts.FtsDatabaseManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;

public final class UpgradeV13_3_0Task implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> recreateFtsDB(context, (Continuation) continuation));
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object recreateFtsDB(Context context, Continuation<? super Unit> continuation) {
        RecreateFtsDbCont cont;
        if (continuation instanceof RecreateFtsDbCont && (((RecreateFtsDbCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (RecreateFtsDbCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RecreateFtsDbCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        FtsDatabaseManager db;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                db = ServiceLocator.get(context, FtsDatabaseManager.KEY);
                cont.db = db;
                cont.label = 1;
                if (db.drop(cont) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                db = cont.db;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        db.recreate();
        return Unit.INSTANCE;
    }
}
