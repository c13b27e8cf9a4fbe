/*
 * A two-argument suspend lambda that calls IncomingCallFeatureManager.upgrade once. create makes a
 * copy bound to a new completion, invoke creates that copy and starts it, and invokeSuspend moves
 * label from 0 to 1 around the call to upgrade.
 */
package incomingcall;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IncomingCallFeatureUpgradeBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IncomingCallFeatureManager manager;

    /**
     * 0 before upgrade is called and 1 after; resuming at 1 just finishes with Unit.
     */
    public int label;

    public IncomingCallFeatureUpgradeBlock(IncomingCallFeatureManager manager, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored, and every invocation gets a fresh block, so label starts
        // at 0.
        return (Continuation<Unit>) (Continuation) new IncomingCallFeatureUpgradeBlock(this.manager, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IncomingCallFeatureUpgradeBlock) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed upgrade comes back as a failure result, which is rethrown here.
        ResultKt.throwOnFailure(object);
        if (this.label == 0) {
            this.label = 1;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Passing this as the continuation means upgrade resumes this block if it suspends.
            if (this.manager.upgrade(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
