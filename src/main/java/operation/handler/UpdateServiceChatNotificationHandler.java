/*
 * Handles service-chat notification-text operations: the text in param2 is written to the chat
 * named by param1 and, when allowed, shown as a message notification. The first step writes only
 * to chats that are already stored and reports whether it did so. The second step shows a
 * notification only when that write happened and the operation is not marked silent. The
 * notification's title comes from a fresh ChatStore lookup, and its id comes from the chat id.
 */
package operation.handler;

import android.content.Context;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPublisher;
import processor.NotificationPolicy;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.OpType;
import protocol.Operation;
import servicechat.ServiceChatNotification;

/**
 * Handles UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT: the text (param2) is stored for the service chat (param1) and shown.
 */
public final class UpdateServiceChatNotificationHandler extends OperationHandler {
    /**
     * Needed by NotificationBuilder when a notification is shown.
     */
    public final Context context;

    public UpdateServiceChatNotificationHandler(Context context) {
        super(OpType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT);
        this.context = context;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        String chatId = operation.param1;
        // Read once, before the steps run; silence comes only from the identity set in
        // OperationHandler, not from the ProcessingContext.
        boolean show = OperationHandler.getNotificationPolicy(operation) != NotificationPolicy.PREVENT_NOTIFICATION;
        // The second step relies on Boolean.TRUE.equals, so a previous value of FALSE, null or any
        // non-Boolean shows nothing. updateToLocal returns TRUE only after it has updated a stored
        // chat.
        return OperationSteps.runSteps(new Step[]{
                (previous, c) -> updateToLocal(chatId, new ServiceChatNotification(operation.param2), c),
                (previous, c) -> show && Boolean.TRUE.equals(previous)
                        ? showNotification(chatId, operation.createdTime, new NotificationData(operation.param2), c) : Unit.INSTANCE}, continuation);
    }

    /**
     * Writes the text into the chat's notification_text column. It returns FALSE without writing
     * when lookUp says the chat is not stored, and TRUE after the update completes.
     */
    public final Object updateToLocal(String chatId, ServiceChatNotification notification, Continuation<Object> completion) {
        UpdateToLocalContinuation c = completion instanceof UpdateToLocalContinuation && ((UpdateToLocalContinuation) completion).label < 0
                ? (UpdateToLocalContinuation) completion : new UpdateToLocalContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.chatId = chatId;
                c.notification = notification;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(chatId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                // Unknown chats are skipped, not created.
                if (!((ChatInfo) result).stored) {
                    return Boolean.FALSE;
                }
                c.label = 2;
                if ((result = ChatStore.INSTANCE.updateChat(c.chatId, "notification_text", c.notification.text, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Looks the chat up again to use its current name as the title, then posts a MESSAGE-channel
     * notification dated timestamp with the text from data.
     */
    public final Object showNotification(String chatId, long timestamp, NotificationData data, Continuation<Object> completion) {
        ShowNotificationContinuation c = completion instanceof ShowNotificationContinuation && ((ShowNotificationContinuation) completion).label < 0
                ? (ShowNotificationContinuation) completion : new ShowNotificationContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Kept because the lookUp may suspend and case 1 still needs them.
                c.chatId = chatId;
                c.data = data;
                c.timestamp = timestamp;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(chatId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                NotificationBuilder builder = new NotificationBuilder(this.context, NotificationChannels.Channel.MESSAGE);
                builder.contentTitle = ((ChatInfo) result).name;
                builder.contentText = c.data.text;
                builder.when = c.timestamp;
                // The id is chatId.hashCode(), so every notification for the same chat is posted
                // under the same id.
                NotificationPublisher.INSTANCE.show(c.chatId.hashCode(), builder);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Carries the notification text from execute to showNotification.
     */
    public static final class NotificationData {
        public final String text;

        public NotificationData(String text) {
            this.text = text;
        }
    }
}
