/*
 * Keeps one flag, "enabled", in its own private preference file. KEY builds an instance from the
 * context it is given, for ServiceLocator.get to create and cache.
 */
package jp.naver.line.androik.service;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

public final class BannerStates {
    public static final ServiceKey<BannerStates> KEY = new ServiceKey<BannerStates>() {
        @Override
        public BannerStates create(Context context) {
            return new BannerStates(context);
        }
    };

    private final SharedPreferences preferences;

    public BannerStates(Context context) {
        this.preferences = context.getSharedPreferences("banner_states", Context.MODE_PRIVATE);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }
}
