package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import locator.ServiceLocator;
import packagelist.PackageListManager;

public final class UpgradeV14_6_0Task implements AppUpgradeTask {
    public final kt8.e_2 scope = et8.n0_2.a(ot8.b_2.c);

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        PackageListManager manager = ServiceLocator.get(context, PackageListManager.KEY);
        et8.j_2.c(this.scope, null, null, new OnUpgradeV14_6_0Coroutine(manager, null), 3);
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }
}
