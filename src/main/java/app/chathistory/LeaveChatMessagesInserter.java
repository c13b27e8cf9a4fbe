/*
 * Records one leave-room event message for each departing member of a chat. It first builds a
 * single event-result list that marks the chat as a success. Then, for each member id in the set's
 * insertion order, it creates a fixed-status message entity of the leave-room event type, with
 * content type NONE and the captured time. It attaches the shared list to that entity and inserts
 * it through the manager's message store. create and invoke copy the captured values into a fresh
 * instance and run it immediately.
 */
package app.chathistory;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import messagedb.MessageEntity;

import model.ChatEventResult;
import model.MessageEventType;

import status.MessageSendStatus;

import talk.ContentType;

/**
 * Suspend body of {@code MessageDataManager.insertLeaveChatMessages}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$insertLeaveChatMessages$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class LeaveChatMessagesInserter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public final LinkedHashSet<String> memberIds;
    public final long timeMillis;
    public final MessageDataManager manager;

    public LeaveChatMessagesInserter(String chatId, LinkedHashSet<String> memberIds, long timeMillis, MessageDataManager manager, Continuation continuation) {
        super(2, continuation);
        this.chatId = chatId;
        this.memberIds = memberIds;
        this.timeMillis = timeMillis;
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new LeaveChatMessagesInserter(this.chatId, this.memberIds, this.timeMillis, this.manager, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LeaveChatMessagesInserter) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // One immutable list is shared by every built entity, so all inserted messages carry the
        // same success result for this chat.
        List eventResults = CollectionsKt.listOf(new ChatEventResult(this.chatId, ChatEventResult.Status.SUCCESS));
        // An empty set inserts nothing; the LinkedHashSet keeps members in the order they were
        // added and holds no duplicates.
        for (String memberId : this.memberIds) {
            // The member id is the builder's first argument and its fourth is null. Every message
            // gets the same timeMillis, so three members produce three messages with one
            // timestamp.
            MessageEntity.Builder builder = new MessageEntity.Builder(memberId, MessageSendStatus.FIXED, MessageEventType.LEAVEROOM, null, ContentType.NONE, this.timeMillis);
            builder.eventResults = eventResults;
            this.manager.messageStore.insert(builder);
        }
        return Unit.INSTANCE;
    }
}
