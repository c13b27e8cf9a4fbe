/*
 * On upgrade, launches DropAlbumTablesCoroutine in a private IO scope and returns at once,
 * discarding the Job, so the upgrade never waits for it.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class UpgradeV15_14_0Task implements AppUpgradeTask {
    /**
     * This scope has no parent job and nothing here cancels it.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DropAlbumTablesCoroutine(2, null));
    }
}
