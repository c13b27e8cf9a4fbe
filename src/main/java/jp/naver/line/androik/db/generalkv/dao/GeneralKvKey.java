package jp.naver.line.androik.db.generalkv.dao;

public enum GeneralKvKey {
    NOTI_INCOMING_CALL_ENABLE(true),
    MRB_IS_HIDDEN_IN_CHAT_LIST(false),
    CHATROOM_STICKER_PREVIEW(true),
    MORE_MENU_INFO_NEED_UPDATE(false),
    SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON(null),
    TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED(false),
    ALLOW_VOICE_CALL(true),
    VIDEO_SHARING_ENABLED(true),
    APP_VERSION(null),
    LOGGED_IN(false),
    PREMIUM_SUBSCRIPTION_ACTIVE(false),
    PREMIUM_BACKUP_ENABLED(false);

    public final Object defaultValue;

    GeneralKvKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
