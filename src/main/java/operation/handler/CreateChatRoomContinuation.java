/*
 * Stores the suspended frame of NotifiedRegisterUserHandler.createChatRoom, including the user id
 * it was working on, so the method can pick up where it paused.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = 158, m = "createChatRoom", v = 2)
public final class CreateChatRoomContinuation extends ContinuationImpl {
    /**
     * Holds the user id across the single suspension point, because method locals do not survive a
     * suspend.
     */
    public String userId;
    public Object result;
    public int label;
    public final NotifiedRegisterUserHandler handler;

    public CreateChatRoomContinuation(NotifiedRegisterUserHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call below as a resume of this same frame.
        this.label |= 0x80000000;
        return this.handler.createChatRoom(null, this);
    }
}
