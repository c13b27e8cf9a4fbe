/*
 * Declares the user setting for sticker previews, keyed sticker_preview.
 */
package chatsetting;

import usersetting.UserSetting;

public final class ChatUserSettings {
    public static final UserSetting<Boolean> STICKER_PREVIEW = new UserSetting<>("sticker_preview");
}
