package dbaccess;

/**
 * The app's databases: file name and the tables that the code reads or writes.
 */
public enum DatabaseType {
    MESSAGE("naver_line"),
    SQUARE("square",
            "CREATE TABLE chat_announcement (chat_id TEXT NOT NULL, seq INTEGER NOT NULL, status INTEGER,"
                    + " post_permission INTEGER, PRIMARY KEY (chat_id, seq))"),
    ALBUM("album"),
    FTS("fts", "CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)");

    public final String fileName;
    public final String[] createStatements;

    DatabaseType(String fileName, String... createStatements) {
        this.fileName = fileName;
        this.createStatements = createStatements;
    }
}
