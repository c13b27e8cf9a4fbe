/*
 * Holds the suspended state of FendeDexBo.isAlreadyAnnouncementsSynced. invokeSuspend stores the
 * resume value in result and re-enters that method with this object.
 */
package fendedex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo", f = "FendeDexBo.kt", l = {357}, m = "isAlreadyAnnouncementsSynced", v = 2)
public final class IsAlreadyAnnouncementsSyncedContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FendeDexBo this$0;

    public IsAlreadyAnnouncementsSyncedContinuation(FendeDexBo fendeDexBo, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fendeDexBo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks label as a resume of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isAlreadyAnnouncementsSynced((String) null, this);
    }
}
