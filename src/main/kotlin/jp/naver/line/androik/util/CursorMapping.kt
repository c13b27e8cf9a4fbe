/*
 * Turns a cursor's rows into a list through a RowMapper: rowsOf passes the cursor through, map
 * wraps it, and asIterable reads it.
 */
package jp.naver.line.androik.util

import android.database.Cursor

object CursorMapping {
    fun interface RowMapper<T> {
        fun map(cursor: Cursor): T
    }

    /**
     * Reading starts from the cursor's current position, so rows it has already passed are
     * skipped.
     */
    class MappedRows<T>(private val cursor: Cursor, private val mapper: RowMapper<T>) {
        // Reads and maps every row, then closes the cursor.
        fun asIterable(): Iterable<T> = cursor.use { buildList { while (it.moveToNext()) add(mapper.map(it)) } }
    }

    @JvmStatic
    fun rowsOf(cursor: Cursor): Cursor = cursor

    @JvmStatic
    fun <T> map(rows: Cursor, mapper: RowMapper<T>): MappedRows<T> = MappedRows(rows, mapper)
}
