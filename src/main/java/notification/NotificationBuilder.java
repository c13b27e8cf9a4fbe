package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
    public final Context context;
    public final NotificationChannels.Channel channel;
    public CharSequence contentText;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, NotificationChannels.Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    public Notification build() {
        return new Notification.Builder(this.context, this.channel.id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
