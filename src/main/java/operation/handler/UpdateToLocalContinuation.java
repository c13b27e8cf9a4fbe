/*
 * Suspended state of UpdateServiceChatNotificationHandler.updateToLocal. It holds the chat id and
 * service-chat notification across the method's two suspension points until the local update can
 * continue.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import servicechat.ServiceChatNotification;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = {109, 119}, m = "updateToLocal", v = 2)
public final class UpdateToLocalContinuation extends ContinuationImpl {
    // Saved before each suspend and restored on resume, since the method's locals do not persist
    // across suspension.
    public String chatId;
    public ServiceChatNotification notification;
    public Object result;
    public int label;
    public final UpdateServiceChatNotificationHandler handler;

    public UpdateToLocalContinuation(UpdateServiceChatNotificationHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption so updateToLocal continues from the stored label.
        this.label |= 0x80000000;
        return this.handler.updateToLocal(null, null, this);
    }
}
