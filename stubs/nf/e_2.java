// Stand-in: androidx.work.Constraints.
package nf;

import java.util.Set;

public final class e_2 {
    public final wf.r_2 b;
    public final v_2 a;
    public final boolean c, d, e, f;
    public final long g, h;
    public final Set i;

    public e_2(wf.r_2 networkRequest, v_2 networkType, boolean requiresCharging, boolean requiresDeviceIdle,
               boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long triggerDelay, long triggerMaxDelay,
               Set contentUriTriggers) {
        this.b = networkRequest;
        this.a = networkType;
        this.c = requiresCharging;
        this.d = requiresDeviceIdle;
        this.e = requiresBatteryNotLow;
        this.f = requiresStorageNotLow;
        this.g = triggerDelay;
        this.h = triggerMaxDelay;
        this.i = contentUriTriggers;
    }
}
