package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = {117, 122}, m = "innerDeleteRoom", v = 2)
public final class InnerDeleteRoomContinuation extends ContinuationImpl {
    public String roomId;
    public Object result;
    public int label;
    public final LeaveRoomHandler handler;

    public InnerDeleteRoomContinuation(LeaveRoomHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit signals a resumption, so innerDeleteRoom continues from label.
        this.label |= 0x80000000;
        return this.handler.innerDeleteRoom(null, this);
    }
}
