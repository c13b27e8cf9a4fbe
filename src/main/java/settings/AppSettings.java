/*
 * App-wide settings read from the private "app_settings" preferences; the service key builds a new
 * instance on each create call. isEnabled reports false until an "enabled" value of true has been
 * stored.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

public final class AppSettings {
    public static final ServiceKey<AppSettings> KEY = new ServiceKey<AppSettings>() {
        @Override
        public AppSettings create(Context context) {
            return new AppSettings(context);
        }
    };

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        this.preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", false);
    }
}
