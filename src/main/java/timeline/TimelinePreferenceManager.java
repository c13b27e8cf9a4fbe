/*
 * Timeline preferences kept in the private "timeline" file and built through a service key. Store
 * writes each value under the key constant's name() and commits with apply(), which returns before
 * the write reaches disk.
 */
package timeline;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;
import timelinepref.TimelinePreferenceKey;

public final class TimelinePreferenceManager {
    public static final ServiceKey<TimelinePreferenceManager> KEY = new ServiceKey<TimelinePreferenceManager>() {
        @Override
        public TimelinePreferenceManager create(Context context) {
            return new TimelinePreferenceManager(context);
        }
    };

    public final Store store;

    public TimelinePreferenceManager(Context context) {
        this.store = new Store(context.getSharedPreferences("timeline", Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences preferences;

        /**
         * Package-private, so Stores are created only by this manager.
         */
        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putLong(TimelinePreferenceKey key, long value) {
            preferences.edit().putLong(key.name(), value).apply();
        }
    }
}
