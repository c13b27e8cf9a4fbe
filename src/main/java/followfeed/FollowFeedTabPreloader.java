/*
 * Holds an in-memory cache keyed by string, empty when each instance is created through KEY.
 */
package followfeed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import locator.ServiceKey;

public final class FollowFeedTabPreloader {
    public static final ServiceKey<FollowFeedTabPreloader> KEY = new ServiceKey<FollowFeedTabPreloader>() {
        @Override
        public FollowFeedTabPreloader create(Context context) {
            return new FollowFeedTabPreloader();
        }
    };

    /**
     * ConcurrentHashMap lets threads share the cache without outside locking and rejects null keys
     * and values; getCache returns this live map, not a copy.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public Map<String, Object> getCache() {
        return cache;
    }
}
