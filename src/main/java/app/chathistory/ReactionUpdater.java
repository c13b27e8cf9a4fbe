/*
 * Applies one reaction change to the reactions table in a coroutine. It first drops any update
 * whose message id fails the server-message-id check. It then branches on the update's kind. An
 * upsert inserts the member's reaction, with chat id, type and time, through the reaction DAO. A
 * delete removes rows that match the server message id and the member id. Any other kind goes to
 * the unexpected-state handler and ends with null. create and invoke copy the update and manager
 * into a fresh instance and run it at once.
 */
package app.chathistory;

import android.database.sqlite.SQLiteDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import messagedb.MessageReactionDao;

import model.MessageId;

import reaction.ReactionInfo;
import reaction.ReactionUpdate;

/**
 * Suspend body of {@code MessageReactionDataManager.updateReaction}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageReactionDataManager$updateReaction$2", f = "MessageReactionDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ReactionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReactionUpdate update;
    public final MessageReactionDataManager manager;

    public ReactionUpdater(ReactionUpdate update, MessageReactionDataManager manager, Continuation<? super ReactionUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.update = update;
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ReactionUpdater(this.update, this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReactionUpdater) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ReactionUpdate reactionUpdate = this.update;
        // Ids that fail the server-id check are skipped silently and report Unit, the same as a
        // completed change.
        if (!MessageId.Validator.isServerMessageId(reactionUpdate.serverMessageId)) {
            return Unit.INSTANCE;
        }
        MessageReactionDataManager dataManager = this.manager;
        if (reactionUpdate instanceof ReactionUpdate.Upsert) {
            SQLiteDatabase database = dataManager.database;
            long serverMessageId = reactionUpdate.serverMessageId;
            ReactionUpdate.Upsert upsert = (ReactionUpdate.Upsert) reactionUpdate;
            ReactionInfo info = upsert.info;
            // The chat id, reaction type and time come from the upsert's info, while the member id
            // comes from the upsert itself.
            MessageReactionDao.insertReaction(database, serverMessageId, info.chatId, upsert.memberId, info.reactionType, info.reactionTimeMillis);
        } else {
            // Only upsert and delete are handled; any other kind is routed to the unexpected-state
            // handler instead of being ignored.
            if (!(reactionUpdate instanceof ReactionUpdate.Delete)) {
                unnamed.UnexpectedStateHandler.fail();
                return null;
            }
            SQLiteDatabase database = dataManager.database;
            String memberId = ((ReactionUpdate.Delete) reactionUpdate).memberId;
            // The numeric id is bound as text, since SQLite selection arguments are strings: for
            // message 42 and member m1 the arguments are "42" and "m1".
            String[] whereArgs = {String.valueOf(reactionUpdate.serverMessageId), memberId};
            // A delete that matches no row removes nothing and still returns Unit.
            database.delete("reactions", "server_message_id=? AND member_id=?", whereArgs);
        }
        return Unit.INSTANCE;
    }
}
