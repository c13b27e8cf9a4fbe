/*
 * During the upgrade, deletes the video analysis database file in a coroutine on an IO scope, so
 * the hook returns without waiting. The nested suspend lambda captures the context. create copies
 * it into a fresh instance for a completion, and invoke runs that instance at once. The
 * post-upgrade and finish hooks are empty.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appupgrade.AppUpgradeTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class VideoAnalysisDbCleanupUpgrade implements AppUpgradeTask
{
    public final CoroutineScope scope;

    public VideoAnalysisDbCleanupUpgrade() {
        // Each task instance has one scope, bound to the IO dispatcher; nothing in this class
        // cancels it.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
        DeleteVideoAnalysisDbCoroutine coroutine = new DeleteVideoAnalysisDbCoroutine(context, null);
        // launch returns immediately, so the deletion may still be running after onUpgradeApp
        // returns. The db argument is not used.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {
    }

    /**
     * The lambda is an inner class rather than a static one, so each instance also holds a
     * reference to the enclosing task.
     */
    @DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV15_1_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_1_0.kt", l = {}, m = "invokeSuspend", v = 2)
    final class DeleteVideoAnalysisDbCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final Context context;

        public DeleteVideoAnalysisDbCoroutine(Context context, Continuation<? super DeleteVideoAnalysisDbCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.context = context;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new DeleteVideoAnalysisDbCoroutine(this.context, (Continuation) completion);
        }

        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object scope, Object completion) {
            return ((DeleteVideoAnalysisDbCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object object) {
            ResultKt.throwOnFailure(object);
            // Context.deleteDatabase returns false when no such database exists. That result is
            // ignored, so a missing file ends the same way as a successful delete.
            this.context.deleteDatabase("video_analysis.db");
            return Unit.INSTANCE;
        }
    }
}
