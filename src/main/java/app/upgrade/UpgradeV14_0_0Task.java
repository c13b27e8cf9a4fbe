/*
 * Two separate suspend steps, one per key, each read a string from the "square" preferences and
 * write it under the same key into "square_member". Each is a label-driven state machine whose
 * continuation holds the destination store across the read. The two keys differ, so neither
 * migration depends on the other's outcome.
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
 * Copies the recently joined square's member id and display name from the old square preferences
 * into their own store.
 */
public final class UpgradeV14_0_0Task implements AppUpgradeTask {
    /**
     * The same key names are used in source and destination, so values keep their keys when moved.
     */
    static final String MEMBER_ID = "RECENTLY_JOINED_MY_MEMBER_ID";
    static final String DISPLAY_NAME = "RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME";

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberId(context, (Continuation) continuation));
        et8.i_2.b((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberDisplayName(context, (Continuation) continuation));
    }

    public final Object migrateSquareRecentlyJoinedMyMemberId(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareMemberIdCont cont = continuation instanceof MigrateSquareMemberIdCont && (((MigrateSquareMemberIdCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (MigrateSquareMemberIdCont) continuation : new MigrateSquareMemberIdCont(this, (ContinuationImpl) continuation);
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        Object value = cont.result;
        switch (cont.label) {
            case 0:
                // The destination store is kept in the continuation so the resumed call at label 1
                // can still write to it.
                cont.member = new PreferenceStore(context, "square_member");
                cont.label = 1;
                value = new PreferenceStore(context, "square").getString(MEMBER_ID, cont);
                if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return value;
                }
            // Case 0 falls through here when the read finished at once; after a resume, value is
            // the delivered string.
            case 1:
                // A missing key reads as null and nothing is written, so the destination keeps any
                // value it already had.
                if (value != null) {
                    cont.label = 2;
                    // Returns the write's result; a resume at label 2 matches no case and ends
                    // with Unit.
                    return cont.member.putString(MEMBER_ID, (String) value, cont);
                }
        }
        return Unit.INSTANCE;
    }

    public final Object migrateSquareRecentlyJoinedMyMemberDisplayName(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareDisplayNameCont cont = continuation instanceof MigrateSquareDisplayNameCont && (((MigrateSquareDisplayNameCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (MigrateSquareDisplayNameCont) continuation : new MigrateSquareDisplayNameCont(this, (ContinuationImpl) continuation);
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        Object value = cont.result;
        switch (cont.label) {
            case 0:
                // Same layout as the member-id step, with the display name key.
                cont.member = new PreferenceStore(context, "square_member");
                cont.label = 1;
                value = new PreferenceStore(context, "square").getString(DISPLAY_NAME, cont);
                if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return value;
                }
            case 1:
                // A null display name likewise leaves the destination untouched.
                if (value != null) {
                    cont.label = 2;
                    return cont.member.putString(DISPLAY_NAME, (String) value, cont);
                }
        }
        return Unit.INSTANCE;
    }
}
