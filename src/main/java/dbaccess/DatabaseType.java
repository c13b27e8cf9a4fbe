/*
 * Each constant pairs a file name, to which DatabaseManager appends .db, with the SQL that creates
 * its tables when the file is first opened.
 */
package dbaccess;

/**
 * The app's databases: file name and the tables that the code reads or writes.
 */
public enum DatabaseType {
    /**
     * In MESSAGE, the UNIQUE pair in reactions allows one row per member per server message, and
     * members is keyed on the pair of chat and mid.
     */
    MESSAGE("message",
            "CREATE TABLE chat (chat_id TEXT PRIMARY KEY, hidden INTEGER NOT NULL DEFAULT 0,"
                    + " notification_enabled INTEGER NOT NULL DEFAULT 1, is_message_request INTEGER NOT NULL DEFAULT 0,"
                    + " received_message_count INTEGER NOT NULL DEFAULT 0, snippet TEXT,"
                    + " type INTEGER, name TEXT, last_created_time INTEGER, bgm TEXT, notification_text TEXT)",
            "CREATE TABLE message (local_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, chat_id TEXT NOT NULL,"
                    + " from_mid TEXT, status TEXT, event_type TEXT, text TEXT, content_type TEXT NOT NULL, created_time INTEGER,"
                    + " sticker_id TEXT)",
            "CREATE TABLE reactions (server_message_id INTEGER NOT NULL, chat_id TEXT, member_id TEXT NOT NULL,"
                    + " reaction_type INTEGER, reaction_time_millis INTEGER, UNIQUE (server_message_id, member_id))",
            "CREATE TABLE members (chat_id TEXT, mid TEXT, PRIMARY KEY (chat_id, mid))",
            "CREATE TABLE contacts (phone TEXT PRIMARY KEY, mid TEXT)",
            "CREATE TABLE profiles (profile_id TEXT PRIMARY KEY, name TEXT, revision INTEGER)",
            "CREATE TABLE combination_stickers (local_id TEXT PRIMARY KEY, sticker_id TEXT)"),
    /**
     * The primary key on chat_id and seq in chat_announcement is what lets
     * AnnouncementDatabase.replace overwrite a row instead of adding a duplicate.
     */
    SQUARE("square",
            "CREATE TABLE square_chat (squareChatMid TEXT PRIMARY KEY, latestAnnouncementSeq INTEGER)",
            "CREATE TABLE chat_announcement (chat_id TEXT NOT NULL, seq INTEGER NOT NULL, status INTEGER,"
                    + " post_permission INTEGER, PRIMARY KEY (chat_id, seq))"),
    /**
     * Has no statements, so the file is created with no tables.
     */
    ALBUM("album"),
    /**
     * Creates an fts4 virtual table in which both chat_id and content are full-text indexed.
     */
    FTS("fts", "CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)");

    public final String fileName;
    /**
     * Holds the varargs array, which is empty when no statements are given; it is stored without
     * copying and shared by every caller.
     */
    public final String[] createStatements;

    DatabaseType(String fileName, String... createStatements) {
        this.fileName = fileName;
        this.createStatements = createStatements;
    }
}
