/*
 * Does work at three upgrade stages. During the upgrade, it resets smart channel data, records the
 * upgrade time, passes an incoming-call block to et8.i_2.b and clears the follow feed preload
 * cache. After the upgrade, it enqueues a forced home services sync and a statistics sender, and
 * may invoke an upgrade action. At the finish, it runs a backup, invalidates the emoji store,
 * flags the more-menu info for update and disables banners.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.line.home.services.synchronization.HomeServicesSyncType;
import com.linecorp.line.home.services.synchronization.HomeServicesSyncWorker;

import appupgrade.AppUpgradeTask;
import buildfeature.BuildFeatureStatusManager;
import emojistore.EmojiStoreOperator;
import featurestatus.BuildFeatureStatusKey;
import followfeed.FollowFeedTabPreloader;
import homeservices.HomeServicesSmartChannelHelper;
import incomingcall.IncomingCallFeatureManager;
import incomingcall.IncomingCallFeatureUpgradeBlock;
import jp.naver.line.androik.BackupRunner;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import jp.naver.line.androik.service.BannerStates;
import jp.naver.line.androik.talkop.analysis.OperationProcessingStatisticsUtsEventSenderWorker;
import locator.ServiceLocator;
import settings.AppSettings;
import upgradeaction.UpgradeAction;

public final class UpgradeV11_0_0Task implements AppUpgradeTask
{
    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {

        HomeServicesSmartChannelHelper smartChannelHelper = ServiceLocator.get(context, HomeServicesSmartChannelHelper.KEY);
        smartChannelHelper.reset();

        BuildFeatureStatusManager buildFeatureStatusManager = ServiceLocator.get(context, BuildFeatureStatusManager.KEY);
        // Uses wall-clock milliseconds at the moment this hook runs.
        buildFeatureStatusManager.putTimestamp(BuildFeatureStatusKey.UPGRADE_TIME, System.currentTimeMillis());

        IncomingCallFeatureManager manager = ServiceLocator.get(context, IncomingCallFeatureManager.KEY);
        // The block is built with the manager and a null continuation.
        et8.i_2.b(new IncomingCallFeatureUpgradeBlock(manager, null));

        FollowFeedTabPreloader preloader = ServiceLocator.get(context, FollowFeedTabPreloader.KEY);
        preloader.getCache().clear();
    }

    @Override
    public void onPostUpgradeApp(Context context) {

        HomeServicesSyncType syncType = HomeServicesSyncType.FORCED;
        HomeServicesSyncWorker.Starter.enqueue(context, syncType, false);
        OperationProcessingStatisticsUtsEventSenderWorker.Starter.enqueue(context);
        // The upgrade action runs only when the AppSettings entry reports enabled.
        if (ServiceLocator.get(context, AppSettings.KEY).isEnabled()) {
            ServiceLocator.get(context, UpgradeAction.KEY).invoke();
        }

    }

    @Override
    public void onFinishUpgradeApp(Context context) {

        // Any exception from the backup is swallowed, so the remaining finish steps still run.
        try {
            BackupRunner.TASK.run();
        } catch (Exception ec) {
        }

        EmojiStoreOperator operator = ServiceLocator.get(context, EmojiStoreOperator.KEY);
        operator.invalidate();

        // Only sets the flag to true; nothing in this class clears it.
        GeneralKvStore.putBoolean(GeneralKvKey.MORE_MENU_INFO_NEED_UPDATE, true);

        BannerStates states = ServiceLocator.get(context, BannerStates.KEY);
        states.setEnabled(false);
    }
}
