/*
 * Stores a chat's background music value in two steps run in order. createChatIfNotExists makes
 * sure the chat is in the local store, fetching it from the server when missing, and
 * ChatStore.updateChat then writes param2 into the chat's "bgm" field. The order matters: the chat
 * is stored before its field is updated, and a failure in the first step stops the run before the
 * update.
 */
package operation.handler;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import client.TalkService;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.Chat;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles NOTIFIED_UPDATE_CHATROOMBGM: stores the background music (param2) of the chat (param1), made first when
 * missing.
 */
public final class NotifiedUpdateChatRoomBgmHandler extends OperationHandler {
    public NotifiedUpdateChatRoomBgmHandler() {
        super(OpType.NOTIFIED_UPDATE_CHATROOMBGM);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        return OperationSteps.runSteps(new Step[]{
                (previous, c) -> createChatIfNotExists(operation.createdTime, operation.param1, c),
                (previous, c) -> ChatStore.INSTANCE.updateChat(operation.param1, "bgm", operation.param2, c)}, continuation);
    }

    public final Object createChatIfNotExists(long createdTime, String chatId, Continuation<Object> completion) {
        // Reuses its own continuation on a resumption (negative label), so the switch picks up
        // after the last suspended call.
        ChatBgmCreateChatContinuation c = completion instanceof ChatBgmCreateChatContinuation && ((ChatBgmCreateChatContinuation) completion).label < 0
                ? (ChatBgmCreateChatContinuation) completion : new ChatBgmCreateChatContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(chatId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                ChatInfo local = (ChatInfo) result;
                // A stored chat is returned as is, without a server call.
                if (local.stored) {
                    return local;
                }
                c.label = 2;
                // Asks the server by the local ChatInfo's chatId; the answer supplies the id, type
                // and name to store.
                if ((result = TalkService.INSTANCE.getChat(local.chatId, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                Chat chat = (Chat) result;
                c.label = 3;
                // The stored row takes the server's id, type and name with createdTime 0, and the
                // insert's result becomes this step's result.
                if ((result = ChatStore.INSTANCE.insertChat(new ChatInfo(chat.id, chat.type, chat.name, 0L), c)) == suspended) return suspended;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
