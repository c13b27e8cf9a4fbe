/*
 * Suspendable block that trims a chat's locally stored announcements once there are at least five.
 * It reads the full list, takes the seq of the fifth entry and passes it to
 * AnnouncementDatabase.truncate, so which rows go depends on the list order and on how truncate
 * uses seq. The result is Unit when truncate ran and null when it was skipped.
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

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo$truncateOldAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class TruncateOldAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chatId;
    public final FendeDexBo this$0;

    public TruncateOldAnnouncementCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super TruncateOldAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fendeDexBo;
        this.$chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TruncateOldAnnouncementCoroutine(this.this$0, this.$chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TruncateOldAnnouncementCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList queryAnnouncements = AnnouncementDatabase.queryAnnouncements(this.this$0.getDatabase(), this.$chatId);
        // With fewer than five rows there is nothing to trim, and setting the list to null selects
        // the skip path. With exactly five, index 4 is the last entry and truncate still runs.
        if (queryAnnouncements.size() < 5) {
            queryAnnouncements = null;
        }
        if (queryAnnouncements != null) {
            // Index 4 is the fifth entry. For example, with seqs listed as 90, 80, 70, 60, 50, 40,
            // truncate receives 50 for this chat.
            AnnouncementDatabase.truncate(this.this$0.getDatabase(), this.$chatId, ((FendeDex) queryAnnouncements.get(4)).seq);
            return Unit.INSTANCE;
        }
        return null;
    }
}
