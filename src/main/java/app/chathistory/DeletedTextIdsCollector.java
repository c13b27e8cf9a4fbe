/*
 * Finds which of the given message ids are no longer stored. It queries the manager's message
 * store for rows matching those ids and maps each row to its server id as a Long. It then returns
 * the input ids minus the found ones. create and invoke copy the captured manager and id list into
 * a fresh instance and run it at once.
 */
package app.chathistory;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import messagedb.MessageQuery;
import messagedb.RowMappers;

/**
 * Suspend body of {@code MessageDataManager.getDeletedTextMessageIds}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$getDeletedTextMessageIds$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeletedTextIdsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final List<Long> messageIds;

    public DeletedTextIdsCollector(MessageDataManager manager, List<Long> messageIds, Continuation<? super DeletedTextIdsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.messageIds = messageIds;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new DeletedTextIdsCollector(this.manager, this.messageIds, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeletedTextIdsCollector) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Only ids present in the store come back, each read as a Long so it compares equal to the
        // Long input ids.
        List storedIds = this.manager.messageStore.collect(new MessageQuery.ByIds(this.messageIds), RowMappers.ServerIdAsLong.INSTANCE);
        // Kotlin's minus keeps input order and drops every occurrence of a found id: for input [5,
        // 7, 9] with 7 stored the result is [5, 9]. An empty input yields an empty list.
        return CollectionsKt.minus(this.messageIds, storedIds);
    }
}
