package appupgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface AppUpgradeTask {
    void onUpgradeApp(Context context, SQLiteDatabase db);

    void onPostUpgradeApp(Context context);

    void onFinishUpgradeApp(Context context);
}
