/*
 * At the end of an upgrade, copies the stored sticker preview flag into the STICKER_PREVIEW user
 * setting and tags the change as an app migration. The other two hooks are empty.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import chatsetting.ChatUserSettings;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import locator.ServiceLocator;
import usersetting.UserSetting;
import usersetting.UserSettingChange;
import usersetting.UserSettingManager;

public final class StickerPreviewUpgrade implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {

    }

    @Override
    public void onPostUpgradeApp(Context context) {

    }

    @Override
    public void onFinishUpgradeApp(Context context) {

        UserSettingManager settingManager = ServiceLocator.get(context, UserSettingManager.KEY);
        // When the locator yields no setting manager, the migration is skipped without any error.
        if (settingManager != null) {

            UserSetting setting = ChatUserSettings.STICKER_PREVIEW;


            // The value is read from the key-value store when this hook runs, so the migrated
            // value is whatever is stored at that moment.
            Boolean previewEnabled = GeneralKvStore.getBoolean(GeneralKvKey.CHATROOM_STICKER_PREVIEW);

            settingManager.update(setting, previewEnabled, new UserSettingChange(UserSettingChange.Reason.APP_MIGRATION, "App upgrade to 10.3.0"));
        }
    }
}
