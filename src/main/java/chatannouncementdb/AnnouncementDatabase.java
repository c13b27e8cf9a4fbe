/*
 * Static reads and writes on the chat_announcement table, where the pair of chat id and seq
 * identifies a row. queryAnnouncements turns rows into FendeDex records, replace upserts a whole
 * row, updateStatus rewrites only the status, and truncate and deleteAnnouncement remove rows.
 * Every method uses a database opened by its caller and leaves it open.
 */
package chatannouncementdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fendedex.FendeDex;

import java.util.ArrayList;

public final class AnnouncementDatabase {
    /**
     * Matches at most one row, because chat_id and seq form the table's primary key.
     */
    private static final String WHERE_CHAT_SEQ = AnnouncementSchema.chatIdColumn.name + " = ? AND seq = ?";

    public static ArrayList<FendeDex> queryAnnouncements(SQLiteDatabase db, String chatId) {
        ArrayList<FendeDex> list = new ArrayList<>();
        // Sorting by seq descending puts the newest announcement at index 0.
        Cursor cursor = db.query(AnnouncementSchema.table.name, new String[]{"seq", "status", "post_permission"},
                AnnouncementSchema.chatIdColumn.name + " = ?", new String[]{chatId}, null, null, "seq DESC");
        try {
            while (cursor.moveToNext()) {
                FendeDex fendeDex = new FendeDex();
                fendeDex.chatId = chatId;
                fendeDex.seq = cursor.getLong(0);
                fendeDex.status = cursor.getInt(1);
                fendeDex.postPermission = cursor.getInt(2);
                list.add(fendeDex);
            }
        } finally {
            // Closing in finally frees the cursor even if a getter throws.
            cursor.close();
        }
        return list;
    }

    public static void replace(SQLiteDatabase db, FendeDex fendeDex) {
        ContentValues values = new ContentValues();
        values.put(AnnouncementSchema.chatIdColumn.name, fendeDex.chatId);
        values.put("seq", fendeDex.seq);
        values.put("status", fendeDex.status);
        values.put("post_permission", fendeDex.postPermission);
        // With CONFLICT_REPLACE, a row that has the same chat_id and seq is deleted before the
        // insert, so a repeated announcement overwrites the stored one instead of failing.
        db.insertWithOnConflict(AnnouncementSchema.table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void truncate(SQLiteDatabase db, String chatId, long seq) {
        // Keeps the given seq and everything newer; for example, seq 5 deletes seqs 1 to 4 of that
        // chat. The text-bound seq is compared as a number because of the column's integer
        // affinity.
        db.delete(AnnouncementSchema.table.name, AnnouncementSchema.chatIdColumn.name + " = ? AND seq < ?",
                new String[]{chatId, String.valueOf(seq)});
    }

    public static void deleteAnnouncement(SQLiteDatabase db, String chatId, long seq) {
        db.delete(AnnouncementSchema.table.name, WHERE_CHAT_SEQ, new String[]{chatId, String.valueOf(seq)});
    }

    public static void updateStatus(SQLiteDatabase db, FendeDex fendeDex) {
        ContentValues values = new ContentValues();
        values.put("status", fendeDex.status);
        // post_permission is left as it is, and nothing changes when no row has this chat_id and
        // seq.
        db.update(AnnouncementSchema.table.name, values, WHERE_CHAT_SEQ,
                new String[]{fendeDex.chatId, String.valueOf(fendeDex.seq)});
    }
}
