package dbaccess;

/**
 * The app's databases: file name and the tables that the code reads or writes.
 */
public enum DatabaseType {
    MESSAGE("naver_line"),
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
