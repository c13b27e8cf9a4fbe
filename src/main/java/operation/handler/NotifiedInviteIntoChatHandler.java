/*
 * Creates a placeholder group chat for an invitation when the chat is not yet stored locally. The
 * single step looks the chat up; a stored chat is left alone and FALSE is returned. Otherwise a
 * group ChatInfo with no name and the operation's time is inserted, the inviter and then the
 * invitee are added as members, and TRUE is returned. All five arguments are copied into the
 * continuation first, since each store call may suspend and resumed cases read only c.
 */
package operation.handler;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles NOTIFIED_INVITE_INTO_CHAT: until the chat is synced, a placeholder group chat (param1) holds the inviter
 * (param2) and the invitee (param3).
 */
public final class NotifiedInviteIntoChatHandler extends OperationHandler {
    public NotifiedInviteIntoChatHandler() {
        super(OpType.NOTIFIED_INVITE_INTO_CHAT);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        return OperationSteps.runSteps(new Step[]{(previous, c) -> createFakeChat(processingContext, operation.param1, operation.param2,
                operation.param3, operation.createdTime, c)}, continuation);
    }

    public final Object createFakeChat(ProcessingContext processingContext, String chatId, String inviterId, String inviteeId, long createdTime,
                                       Continuation<Object> completion) {
        CreateFakeChatContinuation c = completion instanceof CreateFakeChatContinuation && ((CreateFakeChatContinuation) completion).label < 0
                ? (CreateFakeChatContinuation) completion : new CreateFakeChatContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.chatId = chatId;
                c.inviterId = inviterId;
                c.inviteeId = inviteeId;
                c.createdTime = createdTime;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(chatId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                // A chat already stored is not overwritten, and no members are added to it.
                if (((ChatInfo) result).stored) {
                    return Boolean.FALSE;
                }
                c.label = 2;
                // The name is null because only ids are known here; the operation's createdTime
                // becomes the chat's time.
                if ((result = ChatStore.INSTANCE.insertChat(new ChatInfo(c.chatId, ChatInfo.TYPE_GROUP, null, c.createdTime), c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                c.label = 3;
                // Inviter before invitee; a failure in either member insert leaves the chat row in
                // place with the members added so far.
                if ((result = ChatStore.INSTANCE.addMember(c.chatId, c.inviterId, c)) == suspended) return suspended;
            case 3:
                ResultKt.throwOnFailure(result);
                c.label = 4;
                if ((result = ChatStore.INSTANCE.addMember(c.chatId, c.inviteeId, c)) == suspended) return suspended;
            case 4:
                ResultKt.throwOnFailure(result);
                // TRUE tells the caller the placeholder chat was made.
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
