// Stand-in: the work library's helper that wraps a NetworkRequest for a NetworkType.
package cq;

import android.net.NetworkRequest;

public final class b_2 {
    public static wf.r_2 a(nf.v_2 networkType, NetworkRequest request) {
        return new wf.r_2();
    }
}
