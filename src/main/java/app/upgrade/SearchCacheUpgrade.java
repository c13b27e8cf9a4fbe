package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import locator.ServiceLocator;
import packagelist.PackageListManager;
import usertag.UserTagManager;
import usertagsync.UserTagSyncType;

/**
 * Upgrade task that clears the search menu cache, then refreshes package lists and user tags after
 * the upgrade.
 */
public final class SearchCacheUpgrade implements AppUpgradeTask
{
    public final kt8.e_2 scope;

    public SearchCacheUpgrade() {
        ot8.c_2 dispatcher = et8.f1_2.a;
        this.scope = et8.n0_2.a(ot8.b_2.c);
    }

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {

        // The cached collection menu JSON is overwritten with an empty string rather than removed.
        GeneralKvStore.putString(GeneralKvKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "");
    }

    @Override
    public void onPostUpgradeApp(Context context) {

        PackageListManager subscriptionManager = ServiceLocator.get(context, PackageListManager.KEY);
        // The package list refresh is started on this task's scope. The tag sync below is
        // requested directly with SYNC_ALL.
        OnPostUpgradeCoroutine coroutine = new OnPostUpgradeCoroutine(subscriptionManager, null);
        et8.j_2.c(this.scope, null, null, coroutine, 3);

        UserTagManager tagManager = ServiceLocator.get(context, UserTagManager.KEY);
        tagManager.sync(UserTagSyncType.SYNC_ALL);
    }

    @Override
    public void onFinishUpgradeApp(Context context) {

    }
}
