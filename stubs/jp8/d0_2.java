// Stand-in: kotlin-stdlib's CollectionsKt under its short name; each member hands on to the real function.
package jp8;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class d0_2 {
    public static Set W0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static List U(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List R0(Iterable iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    public static List q0(Iterable iterable, Iterable elements) {
        return CollectionsKt.minus(iterable, elements);
    }

    public static String g0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator == null ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}
