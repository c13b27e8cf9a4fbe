/*
 * Records that a friend request arrived and optionally tells the user. It stores the arrival time
 * and raises a new-request counter in the general key-value store. Unless the operation's
 * notification policy prevents it, it posts a notification that opens FriendRequestsListActivity.
 * The operation always completes with true.
 */
package operation.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import jp.naver.line.androik.R;
import jp.naver.line.androik.activity.friendrequest.FriendRequestsListActivity;
import jp.naver.line.androik.db.generalkv.dao.GeneralKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKeyValueDao;
import kotlin.coroutines.Continuation;
import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPublisher;
import notification.NotificationType;
import processor.NotificationPolicy;
import processor.OperationHandler;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;

public final class FriendRequestNotificationHandler extends OperationHandler {
    public final Context context;

    public FriendRequestNotificationHandler(Context context) {
        super(OpType.NOTIFIED_FRIEND_REQUEST);
        this.context = context;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> cont) {
        // The arrival time is stored in epoch milliseconds. It and the counter are updated even
        // when the notification is suppressed.
        GeneralKeyValueDao.putLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, System.currentTimeMillis());
        GeneralKey flagKey = GeneralKey.FRIEND_REQUESTS_NEW_FLAG;
        // A missing counter reads as 0, so the first request stores 1 and each later one adds 1.
        GeneralKeyValueDao.putInt(flagKey, GeneralKeyValueDao.getInt(flagKey, 0) + 1);
        // Only PREVENT_NOTIFICATION suppresses the notification. Every other policy shows it.
        if (OperationHandler.getNotificationPolicy(operation) != NotificationPolicy.PREVENT_NOTIFICATION) {
            Context context = this.context;
            Intent intent = new Intent(context, FriendRequestsListActivity.class);
            // FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes it.
            // FLAG_IMMUTABLE stops other apps from altering the intent.
            NotificationType type = NotificationType.NEW_FRIEND_REQUESTS;
            // The type's primary id serves as both the request code and the notification id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, type.getPrimaryId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.FRIEND_REQUEST);
            builder.contentText = context.getString(R.string.notified_friendRequests_user_noti_msg);
            builder.contentIntent = pendingIntent;
            // Because the notification id is fixed, a new friend request replaces the earlier
            // notification instead of adding another.
            NotificationPublisher.INSTANCE.show(type.getPrimaryId(), builder);
        }

        return new OperationHandler.Result.Completed(true);
    }
}
