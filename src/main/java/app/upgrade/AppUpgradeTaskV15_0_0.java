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
import kotlin.coroutines.intrinsics.IntrinsicsKt;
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

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    public final Object migrateHasVisitedFontSetting(Context context, Continuation<? super Unit> continuation) {
        MigrateFontSettingCont cont;
        if (continuation instanceof MigrateFontSettingCont && (((MigrateFontSettingCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (MigrateFontSettingCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new MigrateFontSettingCont(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object visited;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.store = ServiceLocator.get(context, FontSettingRepository.KEY);
                cont.label = 1;
                visited = new PreferenceStore(context, "settings").getBoolean("HAS_VISITED_FONT_SETTING", cont);
                if (visited == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                visited = cont.result;
                break;
            case 2:
                ResultKt.throwOnFailure(cont.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        cont.label = 2;
        if (cont.store.setHasVisitedFontSetting((Boolean) visited, cont) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    public final Object syncPhoneRegistrationSettingIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncPhoneRegistrationCont cont;
        if (continuation instanceof SyncPhoneRegistrationCont && (((SyncPhoneRegistrationCont) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (SyncPhoneRegistrationCont) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SyncPhoneRegistrationCont(this, (ContinuationImpl) continuation);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                if (!GeneralKvStore.getBoolean(GeneralKvKey.LOGGED_IN)) {
                    return Unit.INSTANCE;
                }
                cont.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (ServiceLocator.get(context, SettingsSynchronizer.KEY).sync("phone_registration", cont) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
