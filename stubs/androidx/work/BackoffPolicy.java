// Stand-in: androidx.work.BackoffPolicy.
package androidx.work;

public enum BackoffPolicy {
    /**
     * androidx also has EXPONENTIAL, its default.
     */
    LINEAR
}
