// Stand-in: kotlin-stdlib's EmptyList under its short name.
package jp8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class g0_2 {
    public static final List a = CollectionsKt.emptyList();
}
