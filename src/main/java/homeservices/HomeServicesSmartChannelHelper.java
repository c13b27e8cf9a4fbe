/*
 * Owns the private preferences file home_services_smart_channel, and reset empties every key in
 * it.
 */
package homeservices;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

public final class HomeServicesSmartChannelHelper {
    public static final ServiceKey<HomeServicesSmartChannelHelper> KEY = new ServiceKey<HomeServicesSmartChannelHelper>() {
        @Override
        public HomeServicesSmartChannelHelper create(Context context) {
            return new HomeServicesSmartChannelHelper(context);
        }
    };

    private final SharedPreferences preferences;

    public HomeServicesSmartChannelHelper(Context context) {
        this.preferences = context.getSharedPreferences("home_services_smart_channel", Context.MODE_PRIVATE);
    }

    public void reset() {
        // clear takes effect before any other change in the same edit; apply updates memory at
        // once and writes to disk later.
        preferences.edit().clear().apply();
    }
}
