// Stand-in: kotlin-stdlib's MapsKt.asSequence under its short name.
package jp8;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;

public final class u0_2 {
    public static Sequence u(Map map) {
        return MapsKt.asSequence(map);
    }
}
