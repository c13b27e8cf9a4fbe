/*
 * Drops four album tables from the album database inside a suspend lambda that captures no state.
 * create and invoke build a fresh arity-2 instance and run it at once. invokeSuspend rethrows a
 * failed resume value, then issues the drops in a fixed order.
 */
package app.upgrade;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import dbaccess.DatabaseManager;
import dbaccess.DatabaseType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV15_14_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_14_0.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DropAlbumTablesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public DropAlbumTablesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DropAlbumTablesCoroutine(2, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((DropAlbumTablesCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);

        try {
            // A failed drop throws the database's SQLException, which is caught below.
            SQLiteDatabase database = DatabaseManager.getDatabase(DatabaseType.ALBUM);
            // IF EXISTS makes each drop a no-op when the table is absent, so running this step on
            // an already cleaned database still succeeds.
            database.execSQL("DROP TABLE IF EXISTS album_fetch_info_v5");
            database.execSQL("DROP TABLE IF EXISTS album_list_info_v5");
            database.execSQL("DROP TABLE IF EXISTS photo_v5");
            database.execSQL("DROP TABLE IF EXISTS album_v5");
        } catch (SQLException e) {
        }
        // An exception skips the drops after it, yet the lambda still completes with Unit, so the
        // caller sees the same result for a partial drop as for a full one.
        return Unit.INSTANCE;
    }
}
