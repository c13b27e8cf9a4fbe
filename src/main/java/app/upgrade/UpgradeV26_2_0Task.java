/*
 * The post-upgrade hook hands a one-step suspend function to et8.i_2.b. That function checks the
 * logged-in flag and, if it is set, asks the settings synchronizer to sync the home_notification
 * setting.
 */
package app.upgrade;

import android.content.Context;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import settingsync.SettingsSynchronizer;

/**
 * After the upgrade to 26.2.0, syncs the home notification settings when logged in.
 */
public final class UpgradeV26_2_0Task implements AppUpgradeTask {

    @Override
    public void onPostUpgradeApp(Context context) {
        et8.i_2.b((scope, continuation) -> syncHomeNotificationSettingsIfLoggedIn(context, (Continuation) continuation));
    }

    public final Object syncHomeNotificationSettingsIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncHomeNotificationSettingsCont cont = continuation instanceof SyncHomeNotificationSettingsCont && (((SyncHomeNotificationSettingsCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (SyncHomeNotificationSettingsCont) continuation : new SyncHomeNotificationSettingsCont(this, (ContinuationImpl) continuation);
        // Clearing the top bit restores a resumed call's label; a new continuation starts at 0.
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        // Only a new run reads the flag; logged out gives Unit without a sync, and the resume at
        // label 1 also returns Unit.
        if (cont.label == 0 && GeneralKvStore.getBoolean(GeneralKvKey.LOGGED_IN)) {
            cont.label = 1;
            // Returns the sync call's result, which may be the suspended marker.
            return ServiceLocator.get(context, SettingsSynchronizer.KEY).sync("home_notification", cont);
        }
        return Unit.INSTANCE;
    }
}
