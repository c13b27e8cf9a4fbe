/*
 * Stores the update's ID value as the local profile id in GeneralKvStore. A missing ID passes
 * null, and a non-String value fails the cast.
 */
package profilesync;

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import profileattr.ProfileField;
import profileattr.ProfileUpdate;

/**
 * Writes profile updates to the locally kept profile.
 */
public class ProfileUpdateSender {
    public void send(ProfileUpdate update) {
        GeneralKvStore.putString(GeneralKvKey.PROFILE_ID, (String) update.values.get(ProfileField.ID));
    }
}
