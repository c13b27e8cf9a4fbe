/*
 * Gives each notification kind a fixed int id, read through getPrimaryId.
 */
package notification;

public enum NotificationType {
    NEW_FRIEND_REQUESTS(1001);

    private final int primaryId;

    NotificationType(int primaryId) {
        this.primaryId = primaryId;
    }

    public int getPrimaryId() {
        return this.primaryId;
    }
}
