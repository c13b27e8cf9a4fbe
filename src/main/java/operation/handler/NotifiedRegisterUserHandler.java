/*
 * Handles a newly registered user in three chained steps. registerUserByPhoneNumber links the user
 * id to the contact with that phone number and returns ChatStore.registerContact's result. Only a
 * TRUE previous value leads to syncAddressBookWithRetry, which asks the server for the contact
 * until it answers or the attempts run out, and only a TRUE from that leads to createChatRoom,
 * which stores a one-to-one chat keyed by the user id. Any other value skips the rest, yielding
 * FALSE and then null.
 */
package operation.handler;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import client.TalkService;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinresult.Results;
import kotlinx.coroutines.DelayKt;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles NOTIFIED_REGISTER_USER: the address-book entry with the phone number in param2 gets the user in param1;
 * once the server knows the user (retried), a one-to-one chat with them is made.
 */
public final class NotifiedRegisterUserHandler extends OperationHandler {
    /**
     * Limits for syncAddressBookWithRetry; retryDelay is in milliseconds, the unit delay takes.
     */
    public final int maxAttempts = 3;
    public final int retryDelay = 500;

    public NotifiedRegisterUserHandler() {
        super(OpType.NOTIFIED_REGISTER_USER);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        String userId = operation.param1;
        return OperationSteps.runSteps(new Step[]{
                (previous, c) -> registerUserByPhoneNumber(userId, operation.param2, c, false),
                (previous, c) -> Boolean.TRUE.equals(previous) ? syncAddressBookWithRetry(userId, c) : Boolean.FALSE,
                (previous, c) -> Boolean.TRUE.equals(previous) ? createChatRoom(userId, c) : null}, continuation);
    }

    public final Object registerUserByPhoneNumber(String userId, String phoneNumber, Continuation<Object> completion, boolean registered) {
        RegisterUserByPhoneNumberContinuation c = completion instanceof RegisterUserByPhoneNumberContinuation && ((RegisterUserByPhoneNumberContinuation) completion).label < 0
                ? (RegisterUserByPhoneNumberContinuation) completion : new RegisterUserByPhoneNumberContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                if ((result = ChatStore.INSTANCE.registerContact(phoneNumber, userId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object syncAddressBookWithRetry(String userId, Continuation<Object> completion) {
        SyncAddressBookRetryContinuation c = completion instanceof SyncAddressBookRetryContinuation && ((SyncAddressBookRetryContinuation) completion).label < 0
                ? (SyncAddressBookRetryContinuation) completion : new SyncAddressBookRetryContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The user id and limits go into the continuation because every re-entry after
                // getContact or delay reads them from c.
                c.userId = userId;
                c.maxAttempts = this.maxAttempts;
                c.retryDelay = this.retryDelay;
                break;
            // A resumption from getContact skips throwOnFailure, so a failed answer stays in
            // result and counts as a failed attempt below.
            case 1:
                break;
            case 2:
                // A resumption from delay reaches the loop with label 2, which skips the check and
                // calls getContact again.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            // label 1: the sync has answered; a failure is retried after the delay until the attempts run out
            if (c.label == 1) {
                // Success means Results.getOrNull gives a non-null value; any other answer counts
                // as a failed attempt.
                if (Results.getOrNull(result) != null) {
                    return Boolean.TRUE;
                }
                // With attempt starting at 0 and maxAttempts 3, the third failed answer makes
                // attempt 3 and returns FALSE, so getContact runs at most three times with two 500
                // ms waits.
                if (++c.attempt >= c.maxAttempts) {
                    return Boolean.FALSE;
                }
                c.label = 2;
                if ((result = DelayKt.delay(c.retryDelay, c)) == suspended) return suspended;
            }
            c.label = 1;
            // An exception thrown by getContact itself becomes a failure result, so it uses up an
            // attempt like a failed answer instead of ending the loop.
            try {
                result = TalkService.INSTANCE.getContact(c.userId, c);
            } catch (Exception e) {
                result = ResultKt.createFailure(e);
            }
            // On a direct answer the loop repeats at once with label 1 and checks it.
            if (result == suspended) return suspended;
        }
    }

    public final Object createChatRoom(String userId, Continuation<Object> completion) {
        CreateChatRoomContinuation c = completion instanceof CreateChatRoomContinuation && ((CreateChatRoomContinuation) completion).label < 0
                ? (CreateChatRoomContinuation) completion : new CreateChatRoomContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.userId = userId;
                c.label = 1;
                // Uses the user id as the chat id, with no name and createdTime 0; the user id is
                // then returned as this step's result.
                if ((result = ChatStore.INSTANCE.insertChat(new ChatInfo(userId, ChatInfo.TYPE_USER, null, 0L), c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                return c.userId;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
