/*
 * Removes a left room from local storage. execute runs one step, deleteRoom, which looks the room
 * up and, only when it is stored, calls innerDeleteRoom to clear its message and member rows and
 * then the chat row. Both methods are suspending state machines: each call either returns its
 * result or returns COROUTINE_SUSPENDED and is later re-entered with the same continuation, whose
 * label says where to continue.
 */
package operation.handler;

import chatstore.ChatInfo;
import chatstore.ChatStore;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import processor.OperationHandler;
import processor.OperationSteps;
import processor.ProcessingContext;
import processor.Step;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles LEAVE_ROOM: the room param1 names is removed locally.
 */
public final class LeaveRoomHandler extends OperationHandler {
    public LeaveRoomHandler() {
        super(OpType.LEAVE_ROOM);
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        return OperationSteps.runSteps(new Step[]{(previous, c) -> deleteRoom(operation.param1, c)}, continuation);
    }

    public final Object deleteRoom(String roomId, Continuation<Object> completion) {
        // A continuation of this method's own type with a negative label is a resumption and is
        // reused; anything else starts a fresh run that wraps the caller's completion.
        DeleteRoomContinuation c = completion instanceof DeleteRoomContinuation && ((DeleteRoomContinuation) completion).label < 0
                ? (DeleteRoomContinuation) completion : new DeleteRoomContinuation(this, (ContinuationImpl) completion);
        // Clearing the sign bit leaves the step number, and result holds the value the suspended
        // call resumed with.
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                if ((result = ChatStore.INSTANCE.lookUp(roomId, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                ChatInfo room = (ChatInfo) result;
                // A room missing from the local store needs no delete, and FALSE reports that
                // nothing was removed.
                if (!room.stored) {
                    return Boolean.FALSE;
                }
                c.label = 2;
                if ((result = innerDeleteRoom(room.chatId, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object innerDeleteRoom(String roomId, Continuation<Object> completion) {
        InnerDeleteRoomContinuation c = completion instanceof InnerDeleteRoomContinuation && ((InnerDeleteRoomContinuation) completion).label < 0
                ? (InnerDeleteRoomContinuation) completion : new InnerDeleteRoomContinuation(this, (ContinuationImpl) completion);
        c.label &= Integer.MAX_VALUE;
        Object result = c.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // roomId is kept in the continuation because after a resumption the second delete
                // reads it from there.
                c.roomId = roomId;
                c.label = 1;
                // Message and member rows go before the chat row, so if this first delete fails
                // the chat row still stands.
                if ((result = ChatStore.INSTANCE.delete(roomId, new String[]{"message", "members"}, c)) == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                if ((result = ChatStore.INSTANCE.delete(c.roomId, new String[]{"chat"}, c)) == suspended) return suspended;
            case 2:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
