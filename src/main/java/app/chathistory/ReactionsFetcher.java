/*
 * Loads every reaction to one message in a coroutine. If the manager has no reaction DAO it
 * returns an empty list. Otherwise it queries the reactions table for rows whose server message id
 * equals the captured id, newest reaction time first. It maps each row through a ReactionRowMapper
 * and copies the mapped sequence into a list. create and invoke copy the manager and id into a new
 * instance and run it at once.
 */
package app.chathistory;

import android.database.sqlite.SQLiteDatabase;

import jp.naver.line.androik.util.CursorMapping;
import jp.naver.line.androik.util.DatabaseQueryUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import messagedb.MessageReactionDao;
import messagedb.ReactionRowMapper;

/**
 * Suspend body of {@code MessageDataManager.getReactions}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$getReactions$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ReactionsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final long messageId;

    public ReactionsFetcher(MessageDataManager manager, long messageId, Continuation<? super ReactionsFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ReactionsFetcher(this.manager, this.messageId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReactionsFetcher) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MessageDataManager dataManager = this.manager;
        // The DAO is used here only as a presence check; the query itself goes directly to the
        // manager's database.
        if (dataManager.reactionDao == null) {
            return CollectionsKt.emptyList();
        }
        SQLiteDatabase database = dataManager.database;
        // The id is bound as its decimal string, so message 42 is queried with the argument "42".
        String[] selectionArgs = {String.valueOf(this.messageId)};
        // toList drains the mapped rows into a list in the descending-time order the query gives;
        // a message with no reactions yields an empty list.
        return CollectionsKt.toList(CursorMapping.map(CursorMapping.rowsOf(DatabaseQueryUtils.query(database,
                "reactions", MessageReactionDao.COLUMNS, "server_message_id = ?", selectionArgs,
                "reaction_time_millis DESC", null)), new ReactionRowMapper()).asIterable());
    }
}
