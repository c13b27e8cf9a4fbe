/*
 * A single suspend step reads the old value from the "settings" preferences and writes the mapped
 * value under the same key into "badge". The destination store stays in the continuation across
 * the read.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import preference.PreferenceStore;

/**
 * Maps the old message count badge setting to the new badge type in the badge preferences.
 * Without an old setting nothing is written.
 */
public final class UpgradeV15_17_0Task implements AppUpgradeTask {
    /**
     * The same key name is used in both stores.
     */
    static final String BADGE_TYPE = "MESSAGE_COUNT_BADGE_TYPE";

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> migrateMessageCountBadgeType(context, (Continuation) continuation));
    }

    public final Object migrateMessageCountBadgeType(Context context, Continuation<? super Unit> continuation) {
        MigrateMessageBadgeTypeCont cont = continuation instanceof MigrateMessageBadgeTypeCont && (((MigrateMessageBadgeTypeCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (MigrateMessageBadgeTypeCont) continuation : new MigrateMessageBadgeTypeCont(this, (ContinuationImpl) continuation);
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        Object old = cont.result;
        switch (cont.label) {
            case 0:
                // The destination store is kept in the continuation for the resumed call at label
                // 1.
                cont.badge = new PreferenceStore(context, "badge");
                cont.label = 1;
                old = new PreferenceStore(context, "settings").getString(BADGE_TYPE, cont);
                if (old == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return old;
                }
            case 1:
                // MESSAGES becomes UNREAD_MESSAGE_COUNT, CHATS becomes UNREAD_CHAT_COUNT and NONE
                // becomes OFF; calling equals on the literal lets a null old value simply map to
                // null.
                String type = "MESSAGES".equals(old) ? "UNREAD_MESSAGE_COUNT"
                        : "CHATS".equals(old) ? "UNREAD_CHAT_COUNT"
                        : "NONE".equals(old) ? "OFF" : null;
                // Unknown or missing old values map to null and nothing is written, so the badge
                // store keeps its current value.
                if (type != null) {
                    cont.label = 2;
                    // A resume at label 2 matches no case and returns Unit.
                    return cont.badge.putString(BADGE_TYPE, type, cont);
                }
        }
        return Unit.INSTANCE;
    }
}
