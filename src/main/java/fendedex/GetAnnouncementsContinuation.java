/*
 * Holds the suspended state of FendeDexBo.getAnnouncements. invokeSuspend stores the resume value
 * in result and re-enters that method with this object.
 */
package fendedex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androik.fendedex.FendeDexBo", f = "FendeDexBo.kt", l = {55, 56, 58}, m = "getAnnouncements", v = 2)
public final class GetAnnouncementsContinuation extends ContinuationImpl {
    // Keeps a String local alive across a suspension of getAnnouncements.
    public String L$0;
    public int label;
    public Object result;
    public final FendeDexBo this$0;

    public GetAnnouncementsContinuation(FendeDexBo fendeDexBo, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fendeDexBo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks label as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAnnouncements((String) null, this);
    }
}
