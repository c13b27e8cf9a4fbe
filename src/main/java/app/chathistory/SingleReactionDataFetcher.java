/*
 * Loads the reaction data for one message as seen by the current user. Without a reaction DAO it
 * returns reaction data made of an empty list and null. Otherwise it reads the user's mid from the
 * manager's profile provider. It runs the DAO's single-message reactions query with the message id
 * twice, the number 7 and that mid as arguments. The rows are mapped through a
 * ReactionDetailRowMapper and handed, with the mid, to the DAO's builder. create and invoke copy
 * the manager and id into a fresh instance and run it at once.
 */
package app.chathistory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import jp.naver.line.androik.util.CursorMapping;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import messagedb.MessageReactionDao;
import messagedb.ReactionDetailRowMapper;

import reaction.MessageReactionData;

/**
 * Suspend body of {@code MessageDataManager.getSingleMessageReactionData}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$getSingleMessageReactionData$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SingleReactionDataFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final long messageId;

    public SingleReactionDataFetcher(MessageDataManager manager, long messageId, Continuation<? super SingleReactionDataFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new SingleReactionDataFetcher(this.manager, this.messageId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SingleReactionDataFetcher) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MessageDataManager dataManager = this.manager;
        if (dataManager.reactionDao == null) {
            return new MessageReactionData(CollectionsKt.emptyList(), null);
        }
        SQLiteDatabase database = dataManager.database;
        // The provider is asked for the profile on every run, and a missing mid ends the run with
        // a NullPointerException before any query.
        String mid = dataManager.profileProvider.invoke().getMid();
        Objects.requireNonNull(mid);
        // Arguments are bound by position, so their order must match the placeholders of the
        // shared query text: for message 42 they are "42", "42", "7" and the mid.
        String[] selectionArgs = {String.valueOf(this.messageId), String.valueOf(this.messageId), String.valueOf(7), mid};
        Cursor cursor = database.rawQuery(MessageReactionDao.SINGLE_MESSAGE_REACTIONS_QUERY, selectionArgs);
        // The builder receives the mid along with the mapped rows, and its result is returned as
        // the lambda's value.
        return MessageReactionDao.ReactionDataBuilder.build(mid,
                CollectionsKt.toList(CursorMapping.map(CursorMapping.rowsOf(cursor), new ReactionDetailRowMapper()).asIterable()));
    }
}
