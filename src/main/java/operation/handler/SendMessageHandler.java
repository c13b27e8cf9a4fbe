/*
 * Handles sent-message operations in two ways, chosen by the target chat type. For square chats,
 * one step sends the message through TalkService and stores the server's answer. For other chats,
 * three steps make sure the chat is stored locally, insert the message under the operation's
 * reqSeq, and then, for stickers, swap the local combination sticker id for the server's. Each
 * suspending method is a switch over its continuation's label: a case falls through when its call
 * returns at once and re-enters at the saved label on resumption, so values needed later are kept
 * in the continuation.
 */
package operation.handler;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import client.TalkService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinresult.Results;
import messagestore.StoredMessage;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.Chat;
import protocol.Message;
import protocol.OpType;
import protocol.Operation;
import sticker.CombinationSticker;

/**
 * Handles SEND_MESSAGE: a square message goes to the server and its answer is stored; any other message is
 * stored under its local id (reqSeq) in its chat, which is made first when missing.
 */
public final class SendMessageHandler extends OperationHandler {
    /**
     * One use case instance serves every operation this handler runs; it has no fields, and
     * per-call state lives in its continuations.
     */
    public final RestoreCombinationStickerIdUseCase restoreUseCase = new RestoreCombinationStickerIdUseCase();

    public SendMessageHandler() {
        super(OpType.SEND_MESSAGE);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        Message message = operation.message;
        // Square messages skip local chat creation and the local id; they are stored only with
        // what the server gives back.
        if (message.toType == ChatInfo.TYPE_SQUARE) {
            return OperationSteps.runSteps(new Step[]{(previous, c) -> sendSquareMessage(message.to, message, c)}, continuation);
        }
        // Order matters: insertMessage looks the chat up, so createChatIfNotExists comes first,
        // and replaceSticker works on the chat's stored sticker id, so the swap comes last. None
        // of the steps reads previous, and reqSeq is widened from int to the long local id.
        return OperationSteps.runSteps(new Step[]{
                (previous, c) -> createChatIfNotExists(message.to, message, operation.createdTime, c),
                (previous, c) -> insertMessage(message, operation.reqSeq, true, c),
                (previous, c) -> message.stickerId == null ? Unit.INSTANCE : restoreLocalCombinationStickerId(message, c, true)}, continuation);
    }

    /**
     * Returns the ChatInfo from ChatStore when the chat is already stored; otherwise it fetches
     * the chat from TalkService and returns whatever insertChat gives back.
     */
    public final Object createChatIfNotExists(String chatId, Message message, long createdTime, Continuation<Object> completion) {
        CreateChatIfNotExistsContinuation c = completion instanceof CreateChatIfNotExistsContinuation && ((CreateChatIfNotExistsContinuation) completion).label < 0
                ? (CreateChatIfNotExistsContinuation) completion : new CreateChatIfNotExistsContinuation(this, (ContinuationImpl) completion);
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
                // lookUp gives a ChatInfo either way; stored tells whether the chat is already
                // kept locally.
                if (local.stored) {
                    return local;
                }
                c.label = 2;
                // The server is asked with the looked-up info's chatId, not with the chatId
                // argument.
                if ((result = TalkService.INSTANCE.getChat(local.chatId, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                Chat chat = (Chat) result;
                c.label = 3;
                // The new local entry takes id, type and name from the server's chat, with the
                // last value starting at 0.
                if ((result = ChatStore.INSTANCE.insertChat(new ChatInfo(chat.id, chat.type, chat.name, 0L), c)) == suspended) return suspended;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Stores message as a StoredMessage under localId in the chat that lookUp finds for
     * message.to, then updates that chat's latest text and time. Returns the result of
     * updateLatest.
     */
    public final Object insertMessage(Message message, long localId, boolean updateChat, Continuation<Object> completion) {
        InsertMessageContinuation c = completion instanceof InsertMessageContinuation && ((InsertMessageContinuation) completion).label < 0
                ? (InsertMessageContinuation) completion : new InsertMessageContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Inputs are copied into the continuation because locals do not survive a
                // suspension at any of the three calls below.
                c.message = message;
                c.localId = localId;
                // Content is built once and used by both the insert and the latest-text update, so
                // both see the same text.
                c.content = new StoredMessage.Content(message.text, message.stickerId);
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(message.to, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                c.chatInfo = (ChatInfo) result;
                c.label = 2;
                // The chat id comes from the looked-up ChatInfo, while the id, sender and time
                // come from the message.
                StoredMessage stored = new StoredMessage(c.localId, c.message.id, c.chatInfo.chatId, c.message.from, c.content, c.message.createdTime);
                if ((result = ChatStore.INSTANCE.insertMessage(stored, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                c.label = 3;
                // The latest time is the message's own createdTime, not the operation's.
                if ((result = ChatStore.INSTANCE.updateLatest(c.chatInfo.chatId, c.content.text, c.message.createdTime, c)) == suspended) return suspended;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Replaces a local combination sticker id in the message's chat with the server's id. When no
     * server id comes back, it returns Unit and leaves the chat untouched.
     */
    public final Object restoreLocalCombinationStickerId(Message message, Continuation<Object> completion, boolean saveRestored) {
        RestoreStickerIdContinuation c = completion instanceof RestoreStickerIdContinuation && ((RestoreStickerIdContinuation) completion).label < 0
                ? (RestoreStickerIdContinuation) completion : new RestoreStickerIdContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saved for case 2, which needs both values after the use case may have suspended.
                c.stickerId = message.stickerId;
                c.chatId = message.to;
                c.label = 1;
                if ((result = this.restoreUseCase.execute(new CombinationSticker(message.stickerId), c, saveRestored)) == suspended) return suspended;
            case 1:
                // A raw outcome when returned at once, a boxed kotlin.Result when resumed; a failure keeps the local id.
                Object restored = Results.getOrNull(result);
                if (restored == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                // Example: stickerId "L1" restored as "S7" leads to replaceSticker(chatId, "L1",
                // "S7").
                if ((result = ChatStore.INSTANCE.replaceSticker(c.chatId, c.stickerId, (String) restored, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Sends message to chatId through TalkService and stores the answer, returning the result of
     * insertMessage. A failed send throws at throwOnFailure, and then nothing is stored.
     */
    public final Object sendSquareMessage(String chatId, Message message, Continuation<Object> completion) {
        SendSquareMessageContinuation c = completion instanceof SendSquareMessageContinuation && ((SendSquareMessageContinuation) completion).label < 0
                ? (SendSquareMessageContinuation) completion : new SendSquareMessageContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.message = message;
                c.label = 1;
                if ((result = TalkService.INSTANCE.sendSquareMessage(chatId, message, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                Message answer = (Message) result;
                c.label = 2;
                // The id, chat and time come from the server's answer, while the sender, text and
                // sticker come from the original message. The first value, which insertMessage
                // fills with the local id, is 0 here.
                StoredMessage stored = new StoredMessage(0L, answer.id, answer.to, c.message.from,
                        new StoredMessage.Content(c.message.text, c.message.stickerId), answer.createdTime);
                if ((result = ChatStore.INSTANCE.insertMessage(stored, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
