// Stand-in: androidx.work.ExistingWorkPolicy.
package androidx.work;

public enum ExistingWorkPolicy {
    /**
     * androidx also has APPEND and APPEND_OR_REPLACE.
     */
    REPLACE, KEEP
}
