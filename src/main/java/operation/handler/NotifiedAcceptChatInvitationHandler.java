/*
 * Records that a member joined a chat. The single step adds the member to the chat, inserts a join
 * notice built from a string resource, and, unless the operation's notification policy prevents
 * it, posts a notification on the MESSAGE channel. Each store call may suspend, so member, chat id
 * and operation are copied into the continuation first and later cases read them only from there.
 */
package operation.handler;

import android.content.Context;

import chatstore.ChatStore;
import jp.naver.line.androik.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import member.JoinedMember;
import messagestore.StoredMessage;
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

/**
 * Handles NOTIFIED_ACCEPT_CHAT_INVITATION: the member (param2) who joined the chat (param1) is added, with a message
 * and a notification.
 */
public final class NotifiedAcceptChatInvitationHandler extends OperationHandler {
    public final Context context;

    public NotifiedAcceptChatInvitationHandler(Context context) {
        super(OpType.NOTIFIED_ACCEPT_CHAT_INVITATION);
        this.context = context;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        return OperationSteps.runSteps(new Step[]{(previous, c) ->
                notifyUserAboutJoinedMember(new JoinedMember(operation.param2), operation.param1, operation, c)}, continuation);
    }

    public final Object notifyUserAboutJoinedMember(JoinedMember member, String chatId, Operation operation, Continuation<Object> completion) {
        NotifyJoinedMemberContinuation c = completion instanceof NotifyJoinedMemberContinuation && ((NotifyJoinedMemberContinuation) completion).label < 0
                ? (NotifyJoinedMemberContinuation) completion : new NotifyJoinedMemberContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.member = member;
                c.chatId = chatId;
                c.operation = operation;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.addMember(chatId, member.mid, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                // Formats the resource with the member's mid; the same text is built again for the
                // notification body.
                String text = this.context.getString(R.string.operation_member_joined, c.member.mid);
                StoredMessage joined = new StoredMessage(0L, null, c.chatId, c.member.mid, new StoredMessage.Content(text, null), c.operation.createdTime);
                if ((result = ChatStore.INSTANCE.insertMessage(joined, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                // The notification comes only after the member and the notice are stored, so a
                // failure in either store call ends the run with no notification.
                if (OperationHandler.getNotificationPolicy(c.operation) != NotificationPolicy.PREVENT_NOTIFICATION) {
                    // Only contentText is set: the title stays null and when stays 0, so the
                    // platform default time is used.
                    NotificationBuilder builder = new NotificationBuilder(this.context, NotificationChannels.Channel.MESSAGE);
                    builder.contentText = this.context.getString(R.string.operation_member_joined, c.member.mid);
                    // The id is the chat id's hashCode with no tag, so a later join in the same
                    // chat replaces this notification rather than adding another.
                    NotificationPublisher.INSTANCE.show(c.chatId.hashCode(), builder);
                }
                // Unit marks completion; this step has no value to pass on.
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
