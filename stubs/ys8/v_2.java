// Stand-in: kotlin-stdlib's StringsKt number conversion under its short name; hands on to the real function.
package ys8;

import kotlin.text.StringsKt;

public final class v_2 {
    public static Integer k(int radix, String s) {
        return StringsKt.toIntOrNull(s, radix);
    }
}
