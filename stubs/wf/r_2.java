// Stand-in: androidx.work.impl.utils.NetworkRequestCompat (an optional NetworkRequest).
package wf;

import android.net.NetworkRequest;

public final class r_2 {
    public final NetworkRequest a;

    public r_2(NetworkRequest request) {
        this.a = request;
    }
}
