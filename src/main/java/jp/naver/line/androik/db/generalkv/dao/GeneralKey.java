/*
 * Maps each key the DAO's callers use onto GeneralKvKey through a shared constant name.
 */
package jp.naver.line.androik.db.generalkv.dao;

/**
 * The same settings as GeneralKvKey, under the names the DAO's callers use.
 */
public enum GeneralKey {
    FRIEND_REQUESTS_NEW_RECEIVE_TIME,
    FRIEND_REQUESTS_NEW_FLAG;

    /**
     * Each constant here must have a GeneralKvKey constant of the same name, or valueOf throws
     * IllegalArgumentException.
     */
    GeneralKvKey kvKey() {
        return GeneralKvKey.valueOf(name());
    }
}
