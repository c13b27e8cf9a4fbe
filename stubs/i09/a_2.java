// Stand-in: the logger's tree forest under its short name; tag(String) picks the tag of a log call that the code no longer makes.
package i09;

public final class a_2 {
    public static final a_2 a = new a_2();

    public a_2 a(String tag) {
        return this;
    }
}
