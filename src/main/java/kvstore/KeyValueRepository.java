/*
 * Lets services read boolean settings through a KEY-created object. getBoolean passes straight to
 * GeneralKvStore, so GeneralKvStore.init must have run first.
 */
package kvstore;

import android.content.Context;

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import locator.ServiceKey;

public final class KeyValueRepository {
    public static final ServiceKey<KeyValueRepository> KEY = new ServiceKey<KeyValueRepository>() {
        @Override
        public KeyValueRepository create(Context context) {
            return new KeyValueRepository();
        }
    };

    public boolean getBoolean(GeneralKvKey key) {
        return GeneralKvStore.getBoolean(key);
    }
}
