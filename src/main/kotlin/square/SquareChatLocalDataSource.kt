package square

import dbaccess.DatabaseManager

class SquareChatLocalDataSource {
    @JvmField
    val databaseManager = DatabaseManager()
}
