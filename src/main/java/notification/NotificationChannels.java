/*
 * Lists the notification channels: each pairs the channel id that notifications post to with the
 * string resource shown as the channel's name.
 */
package notification;

import jp.naver.line.androik.R;

public final class NotificationChannels {
    public enum Channel {
        FRIEND_REQUEST("friend_request", R.string.notification_channel_friend_request),
        MESSAGE("message", R.string.notification_channel_message),
        TIMELINE_UPLOAD("timeline_upload", R.string.notification_channel_timeline_upload);

        public final String id;
        public final int nameRes;

        Channel(String id, int nameRes) {
            this.id = id;
            this.nameRes = nameRes;
        }
    }
}
