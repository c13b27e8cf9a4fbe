/*
 * Applies a reaction update to the message database on the IO dispatcher. The database handle is
 * taken once, when the manager is built.
 */
package app.chathistory

import android.database.sqlite.SQLiteDatabase
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reaction.ReactionUpdate

class MessageReactionDataManager {
    @JvmField
    val database: SQLiteDatabase = DatabaseManager.getDatabase(DatabaseType.MESSAGE)

    @Suppress("UNCHECKED_CAST")
    suspend fun updateReaction(update: ReactionUpdate) {
        // The unchecked cast lets ReactionUpdater, given the update and this manager, serve as
        // withContext's block. updateReaction suspends until that block finishes.
        withContext(Dispatchers.IO, ReactionUpdater(update, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
