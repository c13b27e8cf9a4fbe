/*
 * Suspendable block that removes one announcement, picked by chat id and seq, from the local
 * database through AnnouncementDatabase.deleteAnnouncement. create copies the captured FendeDexBo,
 * chat id and seq into a new instance for each run. invokeSuspend does the delete in one step with
 * no suspension and returns Unit, and no server call is made.
 */
package fendedex;

import chatannouncementdb.AnnouncementDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$deleteAnAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chatId;
    public final long $seq;
    public final FendeDexBo this$0;

    public DeleteAnnouncementCoroutine(FendeDexBo fendeDexBo, String chatId, long seq, Continuation<? super DeleteAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fendeDexBo;
        this.$chatId = chatId;
        this.$seq = seq;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAnnouncementCoroutine(this.this$0, this.$chatId, this.$seq, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteAnnouncementCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so the delete runs only after a successful
        // start.
        ResultKt.throwOnFailure(result);
        AnnouncementDatabase.deleteAnnouncement(this.this$0.getDatabase(), this.$chatId, this.$seq);
        return Unit.INSTANCE;
    }
}
