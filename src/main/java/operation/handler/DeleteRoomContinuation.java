/*
 * Resume object for LeaveRoomHandler.deleteRoom, which can suspend at two points. It re-enters the
 * method with itself when a step completes.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = {94, 106}, m = "deleteRoom", v = 2)
public final class DeleteRoomContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LeaveRoomHandler handler;

    public DeleteRoomContinuation(LeaveRoomHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, deleteRoom reuses this continuation and keeps its label rather
        // than restarting.
        this.label |= 0x80000000;
        return this.handler.deleteRoom(null, this);
    }
}
