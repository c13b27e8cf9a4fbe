/*
 * An upgrade step that empties the stored search menu cache during the upgrade. After the upgrade,
 * it launches a package-list refresh on an IO scope and requests a full user tag sync. The finish
 * hook does nothing.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import packagelist.PackageListManager;
import usertag.UserTagManager;
import usertagsync.UserTagSyncType;

public final class SearchCacheUpgrade implements AppUpgradeTask
{
    public final CoroutineScope scope;

    public SearchCacheUpgrade() {
        // The scope belongs to this task instance. Coroutines launched on it run on the IO
        // dispatcher and can keep running after onPostUpgradeApp returns.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {

        // Writes an empty string instead of removing the key.
        GeneralKvStore.putString(GeneralKvKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "");
    }

    @Override
    public void onPostUpgradeApp(Context context) {

        PackageListManager packageListManager = ServiceLocator.get(context, PackageListManager.KEY);
        OnPostUpgradeCoroutine coroutine = new OnPostUpgradeCoroutine(packageListManager, null);
        // launch returns at once, so the tag sync below starts without waiting for the package
        // refresh.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);

        UserTagManager tagManager = ServiceLocator.get(context, UserTagManager.KEY);
        tagManager.sync(UserTagSyncType.SYNC_ALL);
    }

    @Override
    public void onFinishUpgradeApp(Context context) {

    }
}
