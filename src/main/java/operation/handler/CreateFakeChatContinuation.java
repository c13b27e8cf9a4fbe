/*
 * Captures the progress of NotifiedInviteIntoChatHandler.createFakeChat through its four
 * suspension points. The chat, inviter, invitee and creation time are kept here so they remain
 * available after each resume.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_INVITE_INTO_CHAT", f = "NOTIFIED_INVITE_INTO_CHAT.kt", l = {132, 141, 147, 149}, m = "createFakeChat", v = 2)
public final class CreateFakeChatContinuation extends ContinuationImpl {
    // These four fields hold the method's live values between suspensions. They are written before
    // a suspend and read back on resume.
    public String chatId;
    public String inviterId;
    public String inviteeId;
    public long createdTime;
    public Object result;
    public int label;
    public final NotifiedInviteIntoChatHandler handler;

    public CreateFakeChatContinuation(NotifiedInviteIntoChatHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flag tells createFakeChat to treat this object as its own frame and resume from
        // label.
        this.label |= 0x80000000;
        return this.handler.createFakeChat(null, null, null, null, 0L, this);
    }
}
