// Stand-in: androidx.work.NetworkType.
package nf;

public enum v_2 {
    CONNECTED
}
