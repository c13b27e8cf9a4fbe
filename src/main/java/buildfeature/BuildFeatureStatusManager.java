/*
 * Stores build-feature timestamps in the private preferences file build_feature_status, using the
 * key's enum name as the preference name. KEY lets a service locator create the manager from a
 * context.
 */
package buildfeature;

import android.content.Context;
import android.content.SharedPreferences;

import featurestatus.BuildFeatureStatusKey;
import locator.ServiceKey;

public final class BuildFeatureStatusManager {
    public static final ServiceKey<BuildFeatureStatusManager> KEY = new ServiceKey<BuildFeatureStatusManager>() {
        @Override
        public BuildFeatureStatusManager create(Context context) {
            return new BuildFeatureStatusManager(context);
        }
    };

    private final SharedPreferences preferences;

    public BuildFeatureStatusManager(Context context) {
        this.preferences = context.getSharedPreferences("build_feature_status", Context.MODE_PRIVATE);
    }

    public void putTimestamp(BuildFeatureStatusKey key, long timeMillis) {
        // apply updates the in-memory preferences at once and writes to disk later; because the
        // constant's name is the stored key, renaming a constant leaves its old value unread.
        preferences.edit().putLong(key.name(), timeMillis).apply();
    }
}
