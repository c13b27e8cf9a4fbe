/*
 * Refreshes the owned and subscribed package lists through a captured PackageListManager, as a
 * two-argument suspend lambda. create clones it with the same manager for a new completion. invoke
 * makes that clone and runs it immediately with Unit.
 */
package app.upgrade;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import packagelist.PackageListManager;
import packagetype.PackageListType;

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV11_21_0$onPostUpgradeApp$1", f = "AppUpgradeTaskV11_21_0.kt", l = {}, m = "invokeSuspend", v = 2)
public final class OnPostUpgradeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageListManager manager;

    public OnPostUpgradeCoroutine(PackageListManager manager, Continuation<? super OnPostUpgradeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnPostUpgradeCoroutine(this.manager, (Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((OnPostUpgradeCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed resume value is rethrown here, before any refresh starts.
        ResultKt.throwOnFailure(object);
        PackageListManager packageListManager = this.manager;

        // Owned packages refresh before subscribed ones, and both calls get the same three false
        // flags. Neither call suspends, so the body ends within one invokeSuspend.
        packageListManager.refresh(PackageListType.OWNED_PACKAGE, false, false, false);
        packageListManager.refresh(PackageListType.SUBSCRIBED_PACKAGE, false, false, false);
        return Unit.INSTANCE;
    }
}
