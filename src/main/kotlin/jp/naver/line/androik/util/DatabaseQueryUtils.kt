/*
 * Calls SQLiteDatabase.query with no GROUP BY or HAVING. A null columns array selects all columns,
 * and limit is text such as "20".
 */
package jp.naver.line.androik.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

object DatabaseQueryUtils {
    @JvmStatic
    fun query(
        database: SQLiteDatabase,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
        limit: String?,
    ): Cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit)
}
