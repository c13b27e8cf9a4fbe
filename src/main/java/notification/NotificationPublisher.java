/*
 * Posts notifications through the system NotificationManager. It creates the builder's channel on
 * every call, so a post never targets a channel that does not exist yet.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPublisher {
    public static final NotificationPublisher INSTANCE = new NotificationPublisher();

    public void show(int id, NotificationBuilder builder) {
        // Without a tag, the id alone identifies the notification, so a second show with the same
        // id replaces the first.
        show(null, id, builder);
    }

    public void show(String tag, int id, NotificationBuilder builder) {
        Context context = builder.context;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(builder.channel.id,
                context.getString(builder.channel.nameRes), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(tag, id, builder.build());
    }
}
