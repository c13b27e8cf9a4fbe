/*
 * Suspendable block that reads the announcements stored locally for one chat and returns the list
 * that AnnouncementDatabase.queryAnnouncements builds. It captures the FendeDexBo, whose
 * getDatabase supplies the database, and the chat id. create makes a new instance for each run,
 * and invoke runs it straight through because the block never suspends.
 */
package fendedex;

import chatannouncementdb.AnnouncementDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$getLatestAnnouncementList$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetLatestAnnouncementListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chatId;
    public final FendeDexBo this$0;

    public GetLatestAnnouncementListCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super GetLatestAnnouncementListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fendeDexBo;
        this.$chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetLatestAnnouncementListCoroutine(this.this$0, this.$chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetLatestAnnouncementListCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the query runs.
        ResultKt.throwOnFailure(result);
        // The list is returned as the coroutine result with no copying or filtering here.
        return AnnouncementDatabase.queryAnnouncements(this.this$0.getDatabase(), this.$chatId);
    }
}
