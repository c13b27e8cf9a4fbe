// Stand-in: androidx.work.impl.utils.NetworkRequestCompat (an optional NetworkRequest; none is read here).
package androidx.work.impl.utils;

public final class NetworkRequestCompat {
    /**
     * The argument is ignored, unlike androidx, which keeps it.
     */
    public NetworkRequestCompat(Object networkRequest) {
    }
}
