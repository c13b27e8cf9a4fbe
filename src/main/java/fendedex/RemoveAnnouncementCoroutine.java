/*
 * Suspendable block that removes one announcement on the server through the FendeDexBo's service,
 * then from the local database. This order keeps local data in line with the server: if the server
 * call fails, the local row stays. The result is the TException on failure and null on success, so
 * callers test the returned value rather than catch.
 */
package fendedex;

import chatannouncementdb.AnnouncementDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import org.apache.thrift.TException;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$removeAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RemoveAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chatId;
    public final long $seq;
    public final FendeDexBo this$0;

    public RemoveAnnouncementCoroutine(FendeDexBo fendeDexBo, String chatId, long seq, Continuation<? super RemoveAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fendeDexBo;
        this.$chatId = chatId;
        this.$seq = seq;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RemoveAnnouncementCoroutine(this.this$0, this.$chatId, this.$seq, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveAnnouncementCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // Arguments go in the order seq, chatId, which is the reverse of deleteAnnouncement
            // below.
            this.this$0.service.removeAnnouncement(this.$seq, this.$chatId);
        } catch (TException e) {
            // Only TException is caught and returned as the result, and any other exception still
            // propagates.
            return e;
        }
        AnnouncementDatabase.deleteAnnouncement(this.this$0.getDatabase(), this.$chatId, this.$seq);
        // Null signals success, and the local delete has finished by this point.
        return null;
    }
}
