/*
 * Stores user settings in a private SharedPreferences file named user_settings. Each update writes
 * the value as text under the setting's key. It also writes a "reason: description" line under
 * that key plus ".change".
 */
package usersetting;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

/**
 * Keeps each user setting's value and the reason of its last change.
 */
public final class UserSettingManager {
    /**
     * Each create call builds a new manager over the user_settings file of the given context.
     */
    public static final ServiceKey<UserSettingManager> KEY = new ServiceKey<UserSettingManager>() {
        @Override
        public UserSettingManager create(Context context) {
            return new UserSettingManager(context);
        }
    };

    private final SharedPreferences preferences;

    public UserSettingManager(Context context) {
        this.preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public <T> void update(UserSetting<T> setting, T value, UserSettingChange change) {
        // Both entries share one editor, so apply commits them together and writes to disk in the
        // background. String.valueOf turns a null value into the text "null".
        preferences.edit()
                .putString(setting.key, String.valueOf(value))
                .putString(setting.key + ".change", change.reason + ": " + change.description)
                .apply();
    }
}
