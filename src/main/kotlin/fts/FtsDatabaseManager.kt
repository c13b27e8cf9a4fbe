/*
 * drop suspends and runs on the IO dispatcher. recreate runs on the caller's thread and executes
 * the FTS type's create statements in their given order.
 */
package fts

import android.content.Context
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceKey

/**
 * The full-text-search database: drop() removes its tables, recreate() builds them empty again.
 */
class FtsDatabaseManager {
    suspend fun drop() {
        withContext(Dispatchers.IO) {
            // IF EXISTS lets drop run again, or run before the table exists, without error.
            DatabaseManager.getDatabase(DatabaseType.FTS).execSQL("DROP TABLE IF EXISTS message_fts")
        }
    }

    fun recreate() {
        val db = DatabaseManager.getDatabase(DatabaseType.FTS)
        DatabaseType.FTS.createStatements.forEach(db::execSQL)
    }

    companion object {
        @JvmField
        val KEY = object : ServiceKey<FtsDatabaseManager>() {
            override fun create(context: Context) = FtsDatabaseManager()
        }
    }
}
