/*
 * Stores a received message in two steps. insertOrUpdateMessageToLocalDatabase looks the message
 * up by server id, inserts a row when none is found or updates the existing one, then sets the
 * chat's latest text and time; syncMessageContent then updates that row with the full text and
 * sticker. The message's to field is used as the chat id in both steps. The first step's arguments
 * live in a ReceiveMessageState held by the continuation, so they survive suspension.
 */
package operation.handler;

import chatstore.ChatStore;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import messagestore.StoredMessage;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.Message;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles RECEIVE_MESSAGE: the message is inserted, or updated when its server id is stored, then its content is
 * synced.
 */
public final class ReceiveMessageHandler extends OperationHandler {
    public ReceiveMessageHandler() {
        super(OpType.RECEIVE_MESSAGE);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        Message m = operation.message;
        return OperationSteps.runSteps(new Step[]{
                (previous, c) -> insertOrUpdateMessageToLocalDatabase(m, m.to, m.createdTime, c),
                (previous, c) -> syncMessageContent(m.to, m.id, m.from, m.text, m.stickerId, m.createdTime, c)}, continuation);
    }

    public final Object insertOrUpdateMessageToLocalDatabase(Message message, String chatId, long createdTime, Continuation<Object> completion) {
        InsertOrUpdateMessageContinuation c = completion instanceof InsertOrUpdateMessageContinuation && ((InsertOrUpdateMessageContinuation) completion).label < 0
                ? (InsertOrUpdateMessageContinuation) completion : new InsertOrUpdateMessageContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The arguments go into one state object before the first suspension, since every
                // later case reads them from c.savedState.
                c.savedState = new ReceiveMessageState();
                c.savedState.message = message;
                c.savedState.chatId = chatId;
                c.savedState.createdTime = createdTime;
                c.label = 1;
                if ((result = ChatStore.INSTANCE.findMessage(message.id, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                Message m = c.savedState.message;
                // The first write carries empty content; text and sticker arrive in
                // syncMessageContent, so after this step the row holds ids, sender and time only.
                StoredMessage stored = new StoredMessage(0L, m.id, c.savedState.chatId, m.from, new StoredMessage.Content(null, null), m.createdTime);
                c.label = 2;
                // A null lookup result means no row has this server id, so the row is inserted;
                // otherwise it is updated, so a repeated delivery goes to update instead of
                // insert.
                result = result == null ? ChatStore.INSTANCE.insertMessage(stored, c) : ChatStore.INSTANCE.updateMessage(stored, c);
                if (result == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                c.label = 3;
                // The chat's latest text comes from the incoming message, not from the stored row,
                // so it is set even though the row's content is still empty.
                if ((result = ChatStore.INSTANCE.updateLatest(c.savedState.chatId, c.savedState.message.text, c.savedState.createdTime, c)) == suspended) return suspended;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object syncMessageContent(String chatId, String serverId, String fromMid, String text, String stickerId, Long createdTime, Continuation<Object> completion) {
        SyncMessageContentContinuation c = completion instanceof SyncMessageContentContinuation && ((SyncMessageContentContinuation) completion).label < 0
                ? (SyncMessageContentContinuation) completion : new SyncMessageContentContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                // Rebuilt from the raw fields with the real text and sticker, either of which may
                // be null; the boxed createdTime is unboxed here.
                StoredMessage stored = new StoredMessage(0L, serverId, chatId, fromMid, new StoredMessage.Content(text, stickerId), createdTime);
                if ((result = ChatStore.INSTANCE.updateMessage(stored, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Holder for the first step's arguments while it is suspended.
     */
    public static final class ReceiveMessageState {
        public Message message;
        public String chatId;
        public long createdTime;
    }
}
