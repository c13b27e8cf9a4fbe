/*
 * Continuation whose resumption either rethrows a kotlin.Result failure or hands back the resumed
 * value unchanged.
 */
package servicefind;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceFindContinuation extends ContinuationImpl {
    public ServiceFindContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Failures surface here as exceptions instead of being passed on as values.
        ResultKt.throwOnFailure(result);
        return result;
    }
}
