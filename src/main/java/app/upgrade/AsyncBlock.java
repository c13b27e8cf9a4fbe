package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import settingsync.SettingsSynchronizer;

/**
 * After the upgrade to 26.2.0, syncs the home notification settings when logged in.
 */
public final class AsyncBlock implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
    }

    @Override
    public void onPostUpgradeApp(Context context) {
        et8.i_2.b((scope, continuation) -> syncHomeNotificationSettingsIfLoggedIn(context, (Continuation) continuation));
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object syncHomeNotificationSettingsIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncHomeNotificationSettingsCont cont;
        if (continuation instanceof SyncHomeNotificationSettingsCont && (((SyncHomeNotificationSettingsCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (SyncHomeNotificationSettingsCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SyncHomeNotificationSettingsCont(this, (ContinuationImpl) continuation);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                if (!GeneralKvStore.getBoolean(GeneralKvKey.LOGGED_IN)) {
                    return Unit.INSTANCE;
                }
                cont.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (ServiceLocator.get(context, SettingsSynchronizer.KEY).sync("home_notification", cont) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
