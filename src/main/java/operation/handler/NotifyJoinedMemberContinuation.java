/*
 * Keeps NotifiedAcceptChatInvitationHandler.notifyUserAboutJoinedMember resumable across its two
 * suspension points. The joined member, chat id and operation are retained in fields for use after
 * each resume.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import member.JoinedMember;
import protocol.Operation;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_ACCEPT_CHAT_INVITATION", f = "NOTIFIED_ACCEPT_CHAT_INVITATION.kt", l = {82, 94}, m = "notifyUserAboutJoinedMember", v = 2)
public final class NotifyJoinedMemberContinuation extends ContinuationImpl {
    // Live values of the suspended method. They are saved before a suspend and restored on resume,
    // because method locals are lost when it suspends.
    public JoinedMember member;
    public String chatId;
    public Operation operation;
    public Object result;
    public int label;
    public final NotifiedAcceptChatInvitationHandler handler;

    public NotifyJoinedMemberContinuation(NotifiedAcceptChatInvitationHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags this call as a resume, so the method reuses this frame and its label.
        this.label |= 0x80000000;
        return this.handler.notifyUserAboutJoinedMember(null, null, null, this);
    }
}
