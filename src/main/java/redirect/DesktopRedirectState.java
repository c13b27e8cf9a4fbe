/*
 * Process-wide fields with no instances; RedirectNotifyTask copies all three while holding the
 * class lock.
 */
package redirect;

/**
 * The latest desktop or login redirect. Readers and writers lock this class.
 */
public final class DesktopRedirectState {
    public static String url;
    public static long receivedTime;
    public static long revision;
}
