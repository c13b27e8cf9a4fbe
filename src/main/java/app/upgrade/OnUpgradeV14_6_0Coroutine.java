/*
 * Refreshes the owned and then the subscribed package lists through a captured PackageListManager,
 * as a two-argument suspend lambda. This is the same body as OnPostUpgradeCoroutine. create builds
 * a copy that shares the manager and is bound to a new completion. invoke creates that copy and
 * starts it right away with Unit.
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

@DebugMetadata(c = "jp.naver.line.androik.upgrade.task.AppUpgradeTaskV14_6_0$onUpgradeApp$1", f = "AppUpgradeTaskV14_6_0.kt", l = {}, m = "invokeSuspend", v = 2)
public final class OnUpgradeV14_6_0Coroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageListManager manager;

    public OnUpgradeV14_6_0Coroutine(PackageListManager manager,
                                     Continuation<? super OnUpgradeV14_6_0Coroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnUpgradeV14_6_0Coroutine(this.manager, (Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((OnUpgradeV14_6_0Coroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Any failure carried in the resume value is thrown here, so neither refresh runs in that
        // case.
        ResultKt.throwOnFailure(object);
        PackageListManager packageListManager = this.manager;
        // The three boolean flags are false for both list types. There is no suspension point, so
        // both refreshes run back to back in a single call.
        packageListManager.refresh(PackageListType.OWNED_PACKAGE, false, false, false);
        packageListManager.refresh(PackageListType.SUBSCRIBED_PACKAGE, false, false, false);

        return Unit.INSTANCE;
    }
}
