// Stand-in: androidx.work.ExistingWorkPolicy.
package nf;

public enum k_2 {
    REPLACE, KEEP
}
