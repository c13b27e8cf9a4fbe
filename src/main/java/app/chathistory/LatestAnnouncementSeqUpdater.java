/*
 * Writes a chat's latest announcement sequence into the square database in a coroutine. When run
 * it requires the manager's square chat data source to be present. It then classifies the chat id
 * and, unless the chat is a thread chat, issues an update on the square chat table. The update
 * sets the sequence column on the row whose chat mid equals the id. create and invoke copy the
 * captured manager, id and sequence into a new instance and run it at once.
 */
package app.chathistory;

import android.database.sqlite.SQLiteDatabase;

import com.linecorp.square.chat.SquareChatCategory;
import com.linecorp.square.chat.SquareChatUtils;
import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;

import database.DatabaseType;
import database.Databases;
import database.Sql;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import square.SquareChatLocalDataSource;

/**
 * Suspend body of {@code MessageDataManager.updateLatestAnnouncementSeq}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$updateLatestAnnouncementSeq$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class LatestAnnouncementSeqUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final String chatId;
    // Boxed, so it may be null; it is handed to the update unchanged.
    public final Long announcementSeq;

    public LatestAnnouncementSeqUpdater(MessageDataManager manager, String chatId, Long announcementSeq, Continuation<? super LatestAnnouncementSeqUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.chatId = chatId;
        this.announcementSeq = announcementSeq;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new LatestAnnouncementSeqUpdater(manager, chatId, announcementSeq, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LatestAnnouncementSeqUpdater) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SquareChatLocalDataSource dataSource = this.manager.squareChatLocalDataSource;
        // Without a data source nothing is written and the body returns null instead of Unit, so
        // the result tells a missing source apart from a finished run.
        if (dataSource != null) {
            SquareChatCategory category = SquareChatUtils.getSquareChatCategory(this.chatId);
            // Thread chats keep no announcement sequence of their own.
            if (category != SquareChatCategory.THREAD) {
                SQLiteDatabase database = Databases.get(DatabaseType.SQUARE);
                Sql.Table table = SquareChatSchema.table;
                // The chat id is bound as a selection argument instead of being placed in the SQL
                // text.
                Sql.Table.Update update = new Sql.Table.Update(table, database);
                update.set(SquareChatSchema.latestAnnouncementSeq, this.announcementSeq);
                update.selection = SquareChatSchema.squareChatMid.whereEquals();
                update.selectionArgs = new String[]{this.chatId};
                // If no row has this chat mid, the update leaves the table unchanged and the body
                // still returns Unit.
                update.execute();
            }
            // Thread chats also reach this return and get Unit without any write.
            return Unit.INSTANCE;
        }
        return null;
    }
}
