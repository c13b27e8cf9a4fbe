/*
 * Pairs each task with the version that introduced it in a flat array and walks the array two
 * entries at a time. Each hook phase finishes over every selected task before the next phase
 * starts. A post or finish hook can therefore count on every selected task's upgrade hook having
 * already returned.
 */
package appupgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.upgrade.AppUpgradeTaskV15_0_0;
import app.upgrade.GroupDataRecoveryUpgrade;
import app.upgrade.SearchCacheUpgrade;
import app.upgrade.StickerPreviewUpgrade;
import app.upgrade.UpgradeV11_0_0Task;
import app.upgrade.UpgradeV13_0_0Task;
import app.upgrade.UpgradeV13_3_0Task;
import app.upgrade.UpgradeV14_0_0Task;
import app.upgrade.UpgradeV14_20_1Task;
import app.upgrade.UpgradeV14_6_0Task;
import app.upgrade.UpgradeV15_14_0Task;
import app.upgrade.UpgradeV15_17_0Task;
import app.upgrade.UpgradeV26_2_0Task;
import app.upgrade.VideoAnalysisDbCleanupUpgrade;
import version.AppVersion;

/**
 * Runs the tasks whose version lies in (from, to], in version order: all upgrade hooks, then all
 * post hooks, then all finish hooks. Returns the tasks it ran.
 */
public final class AppUpgradeRunner {
    public static List<AppUpgradeTask> run(Context context, SQLiteDatabase db, AppVersion from, AppVersion to) {
        // Even slots hold versions and odd slots hold tasks; entries are listed in ascending
        // version, and that order is the run order.
        Object[] registry = {
                new AppVersion(10, 3, 0), new StickerPreviewUpgrade(),
                new AppVersion(11, 0, 0), new UpgradeV11_0_0Task(),
                new AppVersion(11, 21, 0), new SearchCacheUpgrade(),
                new AppVersion(13, 0, 0), new UpgradeV13_0_0Task(),
                new AppVersion(13, 3, 0), new UpgradeV13_3_0Task(),
                new AppVersion(14, 0, 0), new UpgradeV14_0_0Task(),
                new AppVersion(14, 6, 0), new UpgradeV14_6_0Task(),
                new AppVersion(14, 20, 1), new UpgradeV14_20_1Task(),
                new AppVersion(15, 0, 0), new AppUpgradeTaskV15_0_0(),
                new AppVersion(15, 1, 0), new VideoAnalysisDbCleanupUpgrade(),
                new AppVersion(15, 14, 0), new UpgradeV15_14_0Task(),
                new AppVersion(15, 17, 0), new UpgradeV15_17_0Task(),
                new AppVersion(26, 2, 0), new UpgradeV26_2_0Task(),
                // Runs on every upgrade; it decides by the version upgraded from.
                to, new GroupDataRecoveryUpgrade(from),
        };
        List<AppUpgradeTask> tasks = new ArrayList<>();
        for (int i = 0; i < registry.length; i += 2) {
            AppVersion target = (AppVersion) registry[i];
            // Half-open range: upgrading from 14.0.0 to 15.0.0 selects 14.6.0, 14.20.1 and 15.0.0
            // but not 14.0.0 or 15.1.0. The entry keyed by to is selected whenever from is below
            // to.
            if (from.compareTo(target) < 0 && target.compareTo(to) <= 0) {
                tasks.add((AppUpgradeTask) registry[i + 1]);
            }
        }
        for (AppUpgradeTask task : tasks) {
            // Every selected task gets this call, even if it only overrides a later hook.
            task.onUpgradeApp(context, db);
        }
        for (AppUpgradeTask task : tasks) {
            task.onPostUpgradeApp(context);
        }
        for (AppUpgradeTask task : tasks) {
            task.onFinishUpgradeApp(context);
        }
        // Returned in run order; the list is empty exactly when from is not below to.
        return tasks;
    }
}
