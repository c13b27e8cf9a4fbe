/*
 * Both hooks hand a suspend step to et8.i_2.b, each step a hand-built state machine keyed on its
 * continuation's label. The upgrade step reads a boolean from the "settings" preferences and
 * writes it through the font setting repository. The post-upgrade step checks the logged-in flag
 * before asking the settings synchronizer to sync.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;
import font.FontSettingRepository;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import preference.PreferenceStore;
import settingsync.SettingsSynchronizer;

/**
 * Moves the font setting's visited flag into its repository; after the upgrade, syncs the
 * phone-registration setting when logged in.
 */
public final class AppUpgradeTaskV15_0_0 implements AppUpgradeTask {

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        et8.i_2.b((scope, continuation) -> migrateHasVisitedFontSetting(context, (Continuation) continuation));
    }

    @Override
    public void onPostUpgradeApp(Context context) {
        et8.i_2.b((scope, continuation) -> syncPhoneRegistrationSettingIfLoggedIn(context, (Continuation) continuation));
    }

    public final Object migrateHasVisitedFontSetting(Context context, Continuation<? super Unit> continuation) {
        MigrateFontSettingCont cont = continuation instanceof MigrateFontSettingCont && (((MigrateFontSettingCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (MigrateFontSettingCont) continuation : new MigrateFontSettingCont(this, (ContinuationImpl) continuation);
        // Clearing the top bit turns a resume marker back into the saved label; a new continuation
        // starts at 0.
        cont.label &= Integer.MAX_VALUE;
        // A failure delivered on resume is rethrown here, before any result is used.
        ResultKt.throwOnFailure(cont.result);
        Object visited = cont.result;
        switch (cont.label) {
            case 0:
                // The repository is kept in the continuation so the resumed call at label 1 can
                // still reach it.
                cont.store = ServiceLocator.get(context, FontSettingRepository.KEY);
                cont.label = 1;
                visited = new PreferenceStore(context, "settings").getBoolean("HAS_VISITED_FONT_SETTING", cont);
                if (visited == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return visited;
                }
            // Case 0 falls through here when the read finished without suspending; after a resume,
            // visited holds the delivered value.
            case 1:
                cont.label = 2;
                // Returns the write's result, which may be the suspended marker; a resume at label
                // 2 matches no case and returns Unit.
                return cont.store.setHasVisitedFontSetting((Boolean) visited, cont);
        }
        return Unit.INSTANCE;
    }

    public final Object syncPhoneRegistrationSettingIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncPhoneRegistrationCont cont = continuation instanceof SyncPhoneRegistrationCont && (((SyncPhoneRegistrationCont) continuation).label & Integer.MIN_VALUE) != 0
                ? (SyncPhoneRegistrationCont) continuation : new SyncPhoneRegistrationCont(this, (ContinuationImpl) continuation);
        cont.label &= Integer.MAX_VALUE;
        ResultKt.throwOnFailure(cont.result);
        // Only a new run reads the flag: when logged out nothing syncs and Unit comes back at
        // once, and a resume at label 1 skips the check and returns Unit.
        if (cont.label == 0 && GeneralKvStore.getBoolean(GeneralKvKey.LOGGED_IN)) {
            cont.label = 1;
            return ServiceLocator.get(context, SettingsSynchronizer.KEY).sync("phone_registration", cont);
        }
        return Unit.INSTANCE;
    }
}
