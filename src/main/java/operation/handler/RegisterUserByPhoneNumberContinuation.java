/*
 * Suspended frame for NotifiedRegisterUserHandler.registerUserByPhoneNumber. It has a single
 * suspension point and no extra saved locals.
 */
package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = 91, m = "registerUserByPhoneNumber", v = 2)
public final class RegisterUserByPhoneNumberContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NotifiedRegisterUserHandler handler;

    public RegisterUserByPhoneNumberContinuation(NotifiedRegisterUserHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label tells the method that this continuation is its own frame
        // being resumed, not a new caller's.
        this.label |= 0x80000000;
        return this.handler.registerUserByPhoneNumber(null, null, this, false);
    }
}
