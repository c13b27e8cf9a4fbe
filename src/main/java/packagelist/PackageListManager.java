/*
 * Records each package-list reload request in call order. refresh is synchronized on the manager,
 * so concurrent callers append one at a time; only the type is kept, and duplicates are included.
 */
package packagelist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceKey;
import packagetype.PackageListType;

/**
 * Keeps the reload requests, in order, for the package list loader.
 */
public final class PackageListManager {
    public static final Key KEY = new Key();

    public final List<PackageListType> requested = new ArrayList<>();

    public synchronized void refresh(PackageListType type, boolean force, boolean notify, boolean fromServer) {
        requested.add(type);
    }

    /**
     * Service key whose create returns a new, empty manager on every call.
     */
    public static final class Key extends ServiceKey<PackageListManager> {
        @Override
        public PackageListManager create(Context context) {
            return new PackageListManager();
        }
    }
}
