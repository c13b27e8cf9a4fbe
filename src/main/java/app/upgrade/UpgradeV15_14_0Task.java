package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;

public final class UpgradeV15_14_0Task implements AppUpgradeTask {
    public final kt8.e_2 scope = et8.n0_2.a(ot8.b_2.c);

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.j_2.c(this.scope, null, null, new DropAlbumTablesCoroutine(2, null), 3);
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }
}
