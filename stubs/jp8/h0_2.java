// Stand-in: kotlin-stdlib's EmptyMap under its short name.
package jp8;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class h0_2 {
    public static final Map a = MapsKt.emptyMap();
}
