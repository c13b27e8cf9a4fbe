// Stand-in: androidx.work.Constraints (the stand-in keeps the network type; nothing runs the work).
package nf;

import java.util.Set;

public final class e_2 {
    public final v_2 a;

    public e_2(wf.r_2 networkRequest, v_2 networkType, boolean requiresCharging, boolean requiresDeviceIdle,
               boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long triggerDelay, long triggerMaxDelay,
               Set contentUriTriggers) {
        this.a = networkType;
    }
}
