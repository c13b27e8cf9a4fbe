// Stand-in: kotlin-stdlib's listOf under its short name; each member hands on to the real function.
package jp8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class u_2 {
    public static List g(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List h(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
