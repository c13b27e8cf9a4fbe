/*
 * A pass-through that returns DatabaseManager's writable database for the given type.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import dbaccess.DatabaseManager;

public final class Databases {
    public static SQLiteDatabase get(dbaccess.DatabaseType type) {
        return DatabaseManager.getDatabase(type);
    }
}
