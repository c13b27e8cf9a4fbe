// Stand-in: androidx.work.BackoffPolicy.
package nf;

public enum a_2 {
    LINEAR
}
