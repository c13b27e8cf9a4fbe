/*
 * Keeps UpdateServiceChatNotificationHandler.showNotification resumable at its single suspension
 * point. It retains the chat id, notification data and timestamp it needs afterwards.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = 96, m = "showNotification", v = 2)
public final class ShowNotificationContinuation extends ContinuationImpl {
    /**
     * Values the method still needs after resuming. They are saved before the suspend and read
     * back after.
     */
    public String chatId;
    public UpdateServiceChatNotificationHandler.NotificationData data;
    public long timestamp;
    public Object result;
    public int label;
    public final UpdateServiceChatNotificationHandler handler;

    public ShowNotificationContinuation(UpdateServiceChatNotificationHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes showNotification reuse this object as its frame and continue
        // from label.
        this.label |= 0x80000000;
        return this.handler.showNotification(null, 0L, null, this);
    }
}
