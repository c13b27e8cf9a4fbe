/*
 * A continuation that, when resumed, rethrows a failure result or returns the value unchanged so
 * it is passed on to its completion.
 */
package jp.naver.line.androik.activity.homev2.groupinvitation;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupInvitationSyncContinuation extends ContinuationImpl {
    public GroupInvitationSyncContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
