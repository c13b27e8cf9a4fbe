package operation.handler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import protocol.Operation;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.UPDATE_PROFILE", f = "UPDATE_PROFILE.kt", l = {78}, m = "handleOperationForMultiProfile", v = 2)
public final class MultiProfileContinuation extends ContinuationImpl {
    public Operation operation;
    public String profileId;
    public Object result;
    public int label;
    public final UpdateProfileHandler handler;

    public MultiProfileContinuation(UpdateProfileHandler handler, ContinuationImpl cont) {
        super(cont);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this object as resuming, so the handler reuses it and continues from
        // label.
        this.label |= 0x80000000;
        return this.handler.handleOperationForMultiProfile(null, this);
    }
}
