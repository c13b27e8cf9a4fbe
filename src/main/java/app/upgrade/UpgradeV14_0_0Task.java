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
 * Copies the recently joined square's member id and display name from the old square preferences
 * into their own store.
 */
public final class UpgradeV14_0_0Task implements AppUpgradeTask {
    static final String MEMBER_ID = "RECENTLY_JOINED_MY_MEMBER_ID";
    static final String DISPLAY_NAME = "RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME";

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberId(context, (Continuation) continuation));
        et8.i_2.b((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberDisplayName(context, (Continuation) continuation));
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object migrateSquareRecentlyJoinedMyMemberId(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareMemberIdCont cont;
        if (continuation instanceof MigrateSquareMemberIdCont && (((MigrateSquareMemberIdCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (MigrateSquareMemberIdCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new MigrateSquareMemberIdCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.member = new PreferenceStore(context, "square_member");
                cont.label = 1;
                value = new PreferenceStore(context, "square").getString(MEMBER_ID, cont);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                value = cont.result;
                break;
            case 2:
                ResultKt.throwOnFailure(cont.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (value == null) {
            return Unit.INSTANCE;
        }
        cont.label = 2;
        if (cont.member.putString(MEMBER_ID, (String) value, cont) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    public final Object migrateSquareRecentlyJoinedMyMemberDisplayName(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareDisplayNameCont cont;
        if (continuation instanceof MigrateSquareDisplayNameCont && (((MigrateSquareDisplayNameCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (MigrateSquareDisplayNameCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new MigrateSquareDisplayNameCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.member = new PreferenceStore(context, "square_member");
                cont.label = 1;
                value = new PreferenceStore(context, "square").getString(DISPLAY_NAME, cont);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                value = cont.result;
                break;
            case 2:
                ResultKt.throwOnFailure(cont.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (value == null) {
            return Unit.INSTANCE;
        }
        cont.label = 2;
        if (cont.member.putString(DISPLAY_NAME, (String) value, cont) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
