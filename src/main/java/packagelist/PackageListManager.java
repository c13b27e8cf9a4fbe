package packagelist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceKey;
import packagetype.PackageListType;

public interface PackageListManager {
    Key KEY = new Key();

    void refresh(PackageListType type, boolean force, boolean notify, boolean fromServer);

    final class Key extends ServiceKey<PackageListManager> {
        @Override
        public PackageListManager create(Context context) {
            return new Requests();
        }
    }

    /**
     * Keeps the reload requests, in order, for the package list loader.
     */
    final class Requests implements PackageListManager {
        public final List<PackageListType> requested = new ArrayList<>();

        @Override
        public synchronized void refresh(PackageListType type, boolean force, boolean notify, boolean fromServer) {
            requested.add(type);
        }
    }
}
