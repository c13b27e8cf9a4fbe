/*
 * Holds one chat's id, type, name and last created time; after construction, only name and stored
 * can change.
 */
package chatstore;

/**
 * A row of the chat table; stored is false for a chat that is not in the table.
 */
public final class ChatInfo {
    /**
     * These are the expected values for type, but the constructor does not check that type is one
     * of them.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_SQUARE = 2;
    public final String chatId;
    public final int type;
    public String name;
    public final long lastCreatedTime;
    public boolean stored;

    public ChatInfo(String chatId, int type, String name, long lastCreatedTime) {
        this.chatId = chatId;
        this.type = type;
        this.name = name;
        this.lastCreatedTime = lastCreatedTime;
    }
}
