/*
 * Suspendable block, bound to a FendeDexBo and a chat id, that deletes all of that chat's rows
 * from the announcement table with one SQL delete. invoke builds a fresh instance through create
 * and runs it at once. The block has no suspension points, so invokeSuspend does all the work in
 * one step and returns Unit.
 */
package fendedex;

import chatannouncementdb.AnnouncementSchema;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$deleteAllAnnouncementIn$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAllAnnouncementsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo this$0;
    public final String $chatId;

    public DeleteAllAnnouncementsCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super DeleteAllAnnouncementsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fendeDexBo;
        this.$chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAllAnnouncementsCoroutine(this.this$0, this.$chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteAllAnnouncementsCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with, before the database is touched.
        ResultKt.throwOnFailure(result);
        // Builds the where clause as the chat id column name followed by " = ?" and binds chatId
        // as its only argument, so the id is never placed into the SQL text. A chat with no rows
        // deletes nothing and still returns Unit.
        this.this$0.getDatabase().delete(AnnouncementSchema.table.name, AnnouncementSchema.chatIdColumn.name.concat(" = ?"), new String[]{this.$chatId});
        return Unit.INSTANCE;
    }
}
