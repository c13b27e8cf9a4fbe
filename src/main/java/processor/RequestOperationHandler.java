/*
 * Base class for handlers that also send a request for a reqSeq and may report the outcome to a
 * listener.
 */
package processor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import protocol.OpType;

public abstract class RequestOperationHandler extends OperationHandler {
    public final boolean oneShot;
    public final Listener listener;

    protected RequestOperationHandler(OpType opType, boolean oneShot) {
        super(opType);
        this.oneShot = oneShot;
        this.listener = null;
    }

    /**
     * With a listener, the handler is always one-shot.
     */
    protected RequestOperationHandler(OpType opType, Listener listener) {
        super(opType);
        this.oneShot = true;
        this.listener = listener;
    }

    public abstract Object sendRequest(int reqSeq, Continuation<? super Unit> continuation);

    /**
     * Both callbacks do nothing when no listener was given, as with the oneShot-only constructor.
     */
    public void onCompleted() {
        if (this.listener != null) {
            this.listener.onCompleted();
        }
    }

    public void onError(Throwable error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    public interface Listener {
        void onCompleted();

        void onError(Throwable error);
    }
}
