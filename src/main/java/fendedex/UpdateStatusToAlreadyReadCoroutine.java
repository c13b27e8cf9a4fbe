/*
 * Suspendable block that marks a given list of announcements as already read in the local
 * database, one row at a time. For each entry it builds an announcement through
 * FendeDex.withStatus carrying the ALREADY_READ value and passes it to
 * AnnouncementDatabase.updateStatus. The list and the FendeDexBo are captured at construction, and
 * create passes the same list reference to each new instance.
 */
package fendedex;

import chatannouncementdb.AnnouncementDatabase;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$updateStatusToAlreadyRead$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateStatusToAlreadyReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList<FendeDex> $announcements;
    public final FendeDexBo this$0;

    // Takes the list before the FendeDexBo, the reverse of the other coroutines here, and create
    // keeps that order.
    public UpdateStatusToAlreadyReadCoroutine(ArrayList<FendeDex> announcements, FendeDexBo fendeDexBo, Continuation continuation) {
        super(2, continuation);
        this.$announcements = announcements;
        this.this$0 = fendeDexBo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateStatusToAlreadyReadCoroutine(this.$announcements, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateStatusToAlreadyReadCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any row is updated.
        ResultKt.throwOnFailure(result);
        // There is one update per announcement and no enclosing transaction, so a failure partway
        // leaves the earlier rows updated. An empty list writes nothing and still returns Unit.
        for (FendeDex announcement : this.$announcements) {
            AnnouncementDatabase.updateStatus(this.this$0.getDatabase(), FendeDex.withStatus(announcement, FendeDex.ReadStatus.ALREADY_READ.getValue()));
        }
        return Unit.INSTANCE;
    }
}
