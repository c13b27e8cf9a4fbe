// Stand-in: androidx.work.NetworkType.
package androidx.work;

public enum NetworkType {
    /**
     * androidx also has NOT_REQUIRED, UNMETERED and others.
     */
    CONNECTED
}
