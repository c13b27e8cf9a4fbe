/*
 * Represents where an opened link came from; Redirect is one shared instance.
 */
package deeplink;

public abstract class LinkSource {
    public static final class Redirect extends LinkSource {
        public static final Redirect INSTANCE = new Redirect();
    }
}
