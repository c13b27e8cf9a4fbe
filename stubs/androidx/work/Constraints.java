// Stand-in: androidx.work.Constraints (the stand-in keeps the network type; nothing runs the work).
package androidx.work;

import java.util.Set;

import androidx.work.impl.utils.NetworkRequestCompat;

public final class Constraints {
    private final NetworkType requiredNetworkType;

    public Constraints(NetworkRequestCompat requiredNetworkRequestCompat, NetworkType requiredNetworkType,
                       boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
                       boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis,
                       long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        // Only the network type is kept; androidx keeps every argument.
        this.requiredNetworkType = requiredNetworkType;
    }

    public NetworkType getRequiredNetworkType() {
        return requiredNetworkType;
    }
}
