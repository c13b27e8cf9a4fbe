/*
 * Small helpers over SQLiteDatabase: Column makes placeholder equality selections, and
 * Table.Update gathers values and runs one update.
 */
package database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

object Sql {
    class Column(val name: String) {
        fun whereEquals(): String = "$name = ?"
    }

    class Table(val name: String) {
        class Update(private val table: Table, private val database: SQLiteDatabase) {
            private val values = ContentValues()

            @JvmField
            var selection: String? = null

            @JvmField
            var selectionArgs: Array<String>? = null

            fun set(column: Column, value: Long?) {
                // A null value sets the column to NULL.
                values.put(column.name, value)
            }

            fun execute() {
                // A null selection updates every row of the table, and the affected-row count is
                // discarded.
                database.update(table.name, values, selection, selectionArgs)
            }
        }
    }
}
