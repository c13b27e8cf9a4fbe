package dbaccess;

/**
 * The app's databases: file name and the tables that the code reads or writes.
 */
public enum DatabaseType {
    MESSAGE("naver_line",
            "CREATE TABLE chats (chat_id TEXT PRIMARY KEY, type INTEGER, name TEXT, last_message TEXT, last_created_time INTEGER, bgm TEXT, notification_text TEXT)",
            "CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, chat_id TEXT, from_mid TEXT, text TEXT, sticker_id TEXT, created_time INTEGER)",
            "CREATE TABLE members (chat_id TEXT, mid TEXT, PRIMARY KEY (chat_id, mid))",
            "CREATE TABLE contacts (phone TEXT PRIMARY KEY, mid TEXT)",
            "CREATE TABLE profiles (profile_id TEXT PRIMARY KEY, name TEXT, revision INTEGER)",
            "CREATE TABLE combination_stickers (local_id TEXT PRIMARY KEY, sticker_id TEXT)"),
    SQUARE("square"),
    ALBUM("album"),
    FTS("fts", "CREATE TABLE message_fts (chat_id TEXT, content TEXT)");

    public final String fileName;
    public final String[] createStatements;

    DatabaseType(String fileName, String... createStatements) {
        this.fileName = fileName;
        this.createStatements = createStatements;
    }
}
