/*
 * Reads server_message_id, then hands the same row to ReactionRowMapper, so the query must return
 * that column alongside the reaction columns.
 */
package rowmapping

import android.database.Cursor
import jp.naver.line.androik.util.CursorMapping.RowMapper
import messagedb.ReactionRowMapper
import reaction.Reaction

/** A reactions row as (server message id, reaction). */
class CursorRowMapper : RowMapper<Pair<Long, Reaction>> {
    override fun map(cursor: Cursor): Pair<Long, Reaction> =
        cursor.getLong(cursor.getColumnIndexOrThrow("server_message_id")) to ReactionRowMapper().map(cursor)
}
