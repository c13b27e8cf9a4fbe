// Stand-in: androidx.work.impl.utils.NetworkRequestCompat (an optional NetworkRequest; none is read here).
package wf;

public final class r_2 {
}
