/*
 * A mutable record that matches a chat_announcement row, with enums for the integer codes stored
 * as post permission and read status.
 */
package fendedex;

public final class FendeDex {
    public String chatId;
    public long seq;
    public int status;
    public int postPermission;

    /**
     * Returns a new record that copies every field but replaces status; the argument is left
     * unchanged.
     */
    public static FendeDex withStatus(FendeDex fendeDex, int status) {
        FendeDex copy = new FendeDex();
        copy.chatId = fendeDex.chatId;
        copy.seq = fendeDex.seq;
        copy.status = status;
        copy.postPermission = fendeDex.postPermission;
        return copy;
    }

    public enum PostPermission {
        ANYONE_IN_CHAT(0),
        CREATOR_ONLY(1),
        NO_ONE(2),
        UNKNOWN(-1);

        private final int value;

        PostPermission(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum ReadStatus {
        NOT_READ(0),
        ALREADY_READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
