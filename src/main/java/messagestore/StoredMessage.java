/*
 * A message row as handlers hand it to ChatStore. Handlers pass localId 0 for every message they
 * build, and serverId is null for messages made on the device, such as join notices.
 */
package messagestore;

public final class StoredMessage {
    public final long localId;
    public final String serverId;
    public final String chatId;
    public final String fromMid;
    public final Content content;
    public final long createdTime;

    public StoredMessage(long localId, String serverId, String chatId, String fromMid, Content content, long createdTime) {
        this.localId = localId;
        this.serverId = serverId;
        this.chatId = chatId;
        this.fromMid = fromMid;
        this.content = content;
        this.createdTime = createdTime;
    }

    /**
     * Either field may be null: a join notice has text only, and the first write of a received
     * message has neither.
     */
    public static final class Content {
        public final String text;
        public final String stickerId;

        public Content(String text, String stickerId) {
            this.text = text;
            this.stickerId = stickerId;
        }
    }
}
