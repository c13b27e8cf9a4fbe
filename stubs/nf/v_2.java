// Stand-in: androidx.work.NetworkType.
package nf;

public enum v_2 {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED
}
