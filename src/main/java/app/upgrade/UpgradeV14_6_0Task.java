/*
 * On upgrade, fetches the package list manager and launches a coroutine with it in this task's own
 * IO scope; onUpgradeApp returns without waiting for it.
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
import locator.ServiceLocator;
import packagelist.PackageListManager;

public final class UpgradeV14_6_0Task implements AppUpgradeTask {
    /**
     * A plain scope on the IO dispatcher with no parent job; nothing here cancels it or tracks the
     * launched job.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        PackageListManager manager = ServiceLocator.get(context, PackageListManager.KEY);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnUpgradeV14_6_0Coroutine(manager, null));
    }
}
