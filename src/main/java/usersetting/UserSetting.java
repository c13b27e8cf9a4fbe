/*
 * Names a user setting by its key; T types the value only for callers.
 */
package usersetting;

public final class UserSetting<T> {
    public final String key;

    public UserSetting(String key) {
        this.key = key;
    }
}
