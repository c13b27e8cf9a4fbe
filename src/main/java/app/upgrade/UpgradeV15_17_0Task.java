package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import preference.PreferenceStore;

/**
 * Maps the old message count badge setting to the new badge type and stores it in the badge
 * preferences. Without an old setting nothing is written.
 */
public final class UpgradeV15_17_0Task implements AppUpgradeTask {
    static final String BADGE_TYPE = "MESSAGE_COUNT_BADGE_TYPE";

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> migrateMessageCountBadgeType(context, (Continuation) continuation));
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object migrateMessageCountBadgeType(Context context, Continuation<? super Unit> continuation) {
        MigrateMessageBadgeTypeCont cont;
        if (continuation instanceof MigrateMessageBadgeTypeCont && (((MigrateMessageBadgeTypeCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (MigrateMessageBadgeTypeCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new MigrateMessageBadgeTypeCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object old;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.badge = new PreferenceStore(context, "badge");
                cont.label = 1;
                old = new PreferenceStore(context, "settings").getString(BADGE_TYPE, cont);
                if (old == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                old = cont.result;
                break;
            case 2:
                ResultKt.throwOnFailure(cont.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String type;
        if ("MESSAGES".equals(old)) {
            type = "UNREAD_MESSAGE_COUNT";
        } else if ("CHATS".equals(old)) {
            type = "UNREAD_CHAT_COUNT";
        } else if ("NONE".equals(old)) {
            type = "OFF";
        } else {
            return Unit.INSTANCE;
        }
        cont.label = 2;
        if (cont.badge.putString(BADGE_TYPE, type, cont) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
