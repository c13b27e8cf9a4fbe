// Stand-in: kotlinx.coroutines.Dispatchers under its short name; a = Default.
package et8;

public final class f1_2 {
    public static final ot8.c_2 a = new ot8.c_2();
}
