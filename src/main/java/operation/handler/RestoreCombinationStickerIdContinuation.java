/*
 * Resume frame for RestoreCombinationStickerIdUseCase's execute method, which suspends at up to
 * three points. It also adapts that method's return value for the coroutine machinery.
 */
package operation.handler;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import sticker.CombinationSticker;

@DebugMetadata(c = "jp.naver.line.androik.talkop.processor.impl.RestoreCombinationStickerIdUseCase", f = "RestoreCombinationStickerIdUseCase.kt", l = {28, 33, 35}, m = "execute-0E7RQCE", v = 2)
public final class RestoreCombinationStickerIdContinuation extends ContinuationImpl {
    // The sticker and the intermediate restore outcome are kept here because they must survive a
    // suspension.
    public CombinationSticker sticker;
    public Object restoreOutcome;
    public Object result;
    public int label;
    public final RestoreCombinationStickerIdUseCase useCase;

    public RestoreCombinationStickerIdContinuation(RestoreCombinationStickerIdUseCase useCase, ContinuationImpl cont) {
        super(cont);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object value = this.useCase.execute(null, this, false);
        // COROUTINE_SUSPENDED passes through unchanged so the caller keeps waiting. Any finished
        // value is boxed with Results.box before being handed back.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return kotlinresult.Results.box(value);
    }
}
