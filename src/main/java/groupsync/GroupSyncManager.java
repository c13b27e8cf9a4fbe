/*
 * Shares one sync-request flag through the service locator; requestSync only sets it.
 */
package groupsync;

import android.content.Context;

import locator.ServiceKey;
import locator.ServiceLocator;

public final class GroupSyncManager {
    /**
     * Private, so getInstance is the only way to reach the located instance.
     */
    private static final ServiceKey<GroupSyncManager> KEY = new ServiceKey<GroupSyncManager>() {
        @Override
        public GroupSyncManager create(Context context) {
            return new GroupSyncManager();
        }
    };

    /**
     * volatile, so a set on one thread is visible to readers on other threads; nothing in this
     * class clears it.
     */
    public volatile boolean syncRequested;

    public static GroupSyncManager getInstance(Context context) {
        return ServiceLocator.get(context, KEY);
    }

    public void requestSync() {
        syncRequested = true;
    }
}
