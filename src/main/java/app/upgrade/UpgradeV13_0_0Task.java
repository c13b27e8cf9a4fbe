/*
 * During the upgrade, if the timeline custom list member info flag is not set, zeros the stored
 * last group sync time and requests a group sync. The other two hooks are empty.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import groupsync.GroupSyncManager;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import kvstore.KeyValueRepository;
import locator.ServiceLocator;
import timeline.TimelinePreferenceManager;
import timelinepref.TimelinePreferenceKey;

public final class UpgradeV13_0_0Task implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {


        boolean setted = ServiceLocator.get(context, KeyValueRepository.KEY).getBoolean(GeneralKvKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED);
        if (!setted) {
            // The stored time is already 0 when requestSync is called. The flag is not set here,
            // so every upgrade run that finds it unset repeats both steps.
            ServiceLocator.get(context, TimelinePreferenceManager.KEY).store.putLong(TimelinePreferenceKey.PREF_KEY_LAST_GROUP_SYNC_TIME, 0L);
            GroupSyncManager.getInstance(context).requestSync();
        }
    }

    @Override
    public void onPostUpgradeApp(Context context) {

    }

    @Override
    public void onFinishUpgradeApp(Context context) {

    }
}
