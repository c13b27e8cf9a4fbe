/*
 * Records tag sync requests. sync appends each type, duplicates included, to the public requested
 * list while holding the manager's lock. KEY builds a new manager and does not use the context.
 */
package usertag;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceKey;
import usertagsync.UserTagSyncType;

public final class UserTagManager {
    public static final ServiceKey<UserTagManager> KEY = new ServiceKey<UserTagManager>() {
        @Override
        public UserTagManager create(Context context) {
            return new UserTagManager();
        }
    };

    public final List<UserTagSyncType> requested = new ArrayList<>();

    public synchronized void sync(UserTagSyncType type) {
        requested.add(type);
    }
}
