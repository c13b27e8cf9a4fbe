/*
 * Immutable holder of a service chat's notification text, as stored by
 * UpdateServiceChatNotificationHandler.
 */
package servicechat;

public final class ServiceChatNotification {
    public final String text;

    public ServiceChatNotification(String text) {
        this.text = text;
    }
}
