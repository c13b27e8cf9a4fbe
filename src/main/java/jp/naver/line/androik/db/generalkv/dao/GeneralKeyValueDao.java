/*
 * A static facade that turns each GeneralKey into its GeneralKvKey and forwards the call to
 * GeneralKvStore.
 */
package jp.naver.line.androik.db.generalkv.dao;

public final class GeneralKeyValueDao {
    public static void putLong(GeneralKey key, long value) {
        GeneralKvStore.putLong(key.kvKey(), value);
    }

    public static void putInt(GeneralKey key, int value) {
        GeneralKvStore.putInt(key.kvKey(), value);
    }

    /**
     * Passes on the caller's default; the key's own defaultValue is not used here.
     */
    public static int getInt(GeneralKey key, int defaultValue) {
        return GeneralKvStore.getInt(key.kvKey(), defaultValue);
    }
}
