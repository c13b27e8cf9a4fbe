/*
 * Declares three upgrade hooks with empty defaults, so an implementation overrides only the ones
 * it needs; only the first receives the database.
 */
package appupgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface AppUpgradeTask {
    default void onUpgradeApp(Context context, SQLiteDatabase db) {
    }

    default void onPostUpgradeApp(Context context) {
    }

    default void onFinishUpgradeApp(Context context) {
    }
}
