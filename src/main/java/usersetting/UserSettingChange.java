/*
 * A user-setting change with its reason, where app migration is the only reason listed, and a
 * free-text description.
 */
package usersetting;

public final class UserSettingChange {
    public final Reason reason;
    public final String description;

    public UserSettingChange(Reason reason, String description) {
        this.reason = reason;
        this.description = description;
    }

    public enum Reason {
        APP_MIGRATION
    }
}
