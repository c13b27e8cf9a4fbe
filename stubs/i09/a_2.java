// Stand-in: the logger's tree forest under its short name; tag(String) keeps a one-time tag for the next log call.
package i09;

public final class a_2 {
    public static final a_2 a = new a_2();

    private final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    public a_2 a(String tag) {
        explicitTag.set(tag);
        return this;
    }
}
