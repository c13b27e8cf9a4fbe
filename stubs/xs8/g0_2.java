// Stand-in: kotlin-stdlib's SequencesKt (filter, map, toList) under its short name; each member hands on to the real function.
package xs8;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class g0_2 {
    public static Sequence j(Sequence sequence, Function1 predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    public static Sequence p(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static List w(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
