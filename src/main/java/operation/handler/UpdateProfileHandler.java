/*
 * Handles profile-update operations by reading one sub-profile from the server again and saving
 * its display name locally. The single step takes the profile id from param1 and fetches the
 * profile through TalkService. It then hands the id, the new display name and the operation's
 * revision to ChatStore.
 */
package operation.handler;

import chatstore.ChatStore;
import client.TalkService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.OpType;
import protocol.Operation;
import protocol.Profile;

/**
 * Handles UPDATE_PROFILE for the sub-profile param1 names: it is fetched again and stored.
 */
public final class UpdateProfileHandler extends OperationHandler {
    public UpdateProfileHandler() {
        super(OpType.UPDATE_PROFILE);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        // There is only one step, and its result is Unit once the profile is saved.
        return OperationSteps.runSteps(new Step[]{(previous, c) -> handleOperationForMultiProfile(operation, c)}, continuation);
    }

    /**
     * Suspends at most once, at getSubProfile; the continuation keeps the operation and the
     * profile id so that case 1 can use them after resuming.
     */
    public final Object handleOperationForMultiProfile(Operation operation, Continuation<Object> completion) {
        MultiProfileContinuation c = completion instanceof MultiProfileContinuation && ((MultiProfileContinuation) completion).label < 0
                ? (MultiProfileContinuation) completion : new MultiProfileContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.operation = operation;
                c.profileId = operation.param1;
                c.label = 1;
                if ((result = TalkService.INSTANCE.getSubProfile(c.profileId, c)) == suspended) return suspended;
            case 1:
                // A failed fetch throws here, so saveProfile is never called and the stored name
                // stays as it was.
                ResultKt.throwOnFailure(result);
                // saveProfile takes no continuation, so the step ends as soon as that call
                // returns; the revision is passed on as the operation's Long.
                ChatStore.INSTANCE.saveProfile(c.profileId, ((Profile) result).displayName, c.operation.revision);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
