/*
 * Whether an operation's notification may be shown or must be suppressed; OperationHandler decides
 * which.
 */
package processor;

public enum NotificationPolicy {
    DEFAULT,
    PREVENT_NOTIFICATION
}
