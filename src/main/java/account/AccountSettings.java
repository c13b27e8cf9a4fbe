/*
 * Answers two account flags from the general key-value store: isActive reads the logged-in flag
 * and isSuspended reads the account-suspended flag.
 */
package account;

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;

public class AccountSettings {
    public boolean isActive() {
        return GeneralKvStore.getBoolean(GeneralKvKey.LOGGED_IN);
    }

    public boolean isSuspended() {
        return GeneralKvStore.getBoolean(GeneralKvKey.ACCOUNT_SUSPENDED);
    }
}
