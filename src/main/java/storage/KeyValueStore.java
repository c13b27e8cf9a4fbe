/*
 * Instance wrapper that forwards each put to the static GeneralKvStore, so callers can hold and
 * pass a store object.
 */
package storage;

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;

public class KeyValueStore {
    public void putString(GeneralKvKey key, String value) {
        GeneralKvStore.putString(key, value);
    }

    public void putLong(GeneralKvKey key, long value) {
        GeneralKvStore.putLong(key, value);
    }
}
