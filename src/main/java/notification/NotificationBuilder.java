/*
 * Collects the fields of one notification and turns them into a platform Notification on the
 * channel's id. NotificationPublisher creates that channel before posting.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
    public final Context context;
    public final NotificationChannels.Channel channel;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public long when;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, NotificationChannels.Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    public Notification build() {
        // Fields left unset, such as the title of the join notice, pass through as null.
        Notification.Builder builder = new Notification.Builder(this.context, this.channel.id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent);
        // when 0 means unset, so the platform builder keeps its own default time, the moment it
        // was constructed.
        if (this.when != 0) {
            builder.setWhen(this.when);
        }
        return builder.build();
    }
}
