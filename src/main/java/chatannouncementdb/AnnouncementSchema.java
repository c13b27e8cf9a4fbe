/*
 * Holds the names of the announcement table and its chat-id column, wrapped in Name so that
 * callers read them from the name field.
 */
package chatannouncementdb;

public final class AnnouncementSchema {
    public static final Name table = new Name("chat_announcement");
    public static final Name chatIdColumn = new Name("chat_id");

    public static final class Name {
        public final String name;

        public Name(String name) {
            this.name = name;
        }
    }
}
