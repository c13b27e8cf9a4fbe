/*
 * Answers whether notifications are enabled for a chat. It delegates to the manager's
 * checkNotificationEnabled with the captured chat id and returns that value unchanged. create
 * copies the manager and id into a new instance for a given continuation, and invoke runs that
 * copy at once with Unit as the resumed value.
 */
package app.chathistory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body of {@code MessageDataManager.isNotificationEnabled}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$isNotificationEnabled$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class NotificationEnabledChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final String chatId;

    public NotificationEnabledChecker(MessageDataManager manager, String chatId, Continuation<? super NotificationEnabledChecker> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new NotificationEnabledChecker(this.manager, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NotificationEnabledChecker) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumed result is rethrown before the check runs.
        ResultKt.throwOnFailure(result);
        // Whatever the manager returns becomes the lambda's result; no default or conversion is
        // applied here.
        return this.manager.checkNotificationEnabled(this.chatId);
    }
}
