/*
 * Lazily creates and caches one SQLite helper per database type. init must run before getDatabase
 * because the helpers are built with the stored context. A new database file gets its tables from
 * the type's create statements.
 */
package dbaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.EnumMap;
import java.util.Map;

/**
 * One SQLiteOpenHelper per database type, opened with the application context. LineApplication calls init.
 */
public final class DatabaseManager {
    private static Context context;
    private static final Map<DatabaseType, SQLiteOpenHelper> helpers = new EnumMap<>(DatabaseType.class);

    public static synchronized void init(Context appContext) {
        // Keeping the application context stops cached helpers from holding on to a shorter-lived
        // context such as an Activity.
        context = appContext.getApplicationContext();
        helpers.clear();
    }

    public static synchronized SQLiteDatabase getDatabase(DatabaseType type) {
        SQLiteOpenHelper helper = helpers.get(type);
        if (helper == null) {
            // The version is always 1, so onUpgrade never runs and changes to createStatements
            // reach only files created after the change.
            helper = new SQLiteOpenHelper(context, type.fileName + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String sql : type.createStatements) {
                        db.execSQL(sql);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helpers.put(type, helper);
        }
        // Both methods are synchronized, so two threads that ask for the same type share one
        // helper.
        return helper.getWritableDatabase();
    }
}
