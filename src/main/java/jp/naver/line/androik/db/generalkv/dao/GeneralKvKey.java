/*
 * Keys of the general key-value store, each carrying a boxed default: Boolean, Long, Integer or
 * null.
 */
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
    FRIEND_REQUESTS_NEW_RECEIVE_TIME(0L),
    FRIEND_REQUESTS_NEW_FLAG(0),
    PROFILE_ID(null),
    ACCOUNT_SUSPENDED(false),
    DESKTOP_REDIRECT_URL(null),
    DESKTOP_REDIRECT_RECEIVED_TIME(0L),
    DESKTOP_REDIRECT_REVISION(0L),
    PREMIUM_SUBSCRIPTION_ACTIVE(false),
    PREMIUM_BACKUP_ENABLED(false);

    /**
     * Typed only as Object, so readers must cast to the type the literal produced:
     * FRIEND_REQUESTS_NEW_RECEIVE_TIME holds a Long 0L, while FRIEND_REQUESTS_NEW_FLAG holds an
     * Integer 0.
     */
    public final Object defaultValue;

    GeneralKvKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
