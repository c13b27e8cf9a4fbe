/*
 * Holds the paused state of NotifiedUpdateChatRoomBgmHandler.createChatIfNotExists across its
 * suspension points and calls back into that method when the awaited value arrives.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Kotlin debug metadata names the suspend method and records one source position per suspension
 * point, which stack traces and debuggers use.
 */
@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = {75, 80, 94}, m = "createChatIfNotExists", v = 2)
public final class ChatBgmCreateChatContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NotifiedUpdateChatRoomBgmHandler handler;

    public ChatBgmCreateChatContinuation(NotifiedUpdateChatRoomBgmHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumption, so the suspend method reuses it
        // and continues from its saved label instead of starting a new frame.
        this.label |= 0x80000000;
        return this.handler.createChatIfNotExists(0L, null, this);
    }
}
