/*
 * Base class for handlers that each serve one operation type and run as suspending calls that
 * produce a Result. A shared set marks the operations whose notifications are to be prevented, and
 * getNotificationPolicy turns membership in that set into a NotificationPolicy.
 */
package processor;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import kotlin.coroutines.Continuation;
import protocol.OpType;
import protocol.Operation;

public abstract class OperationHandler {
    /**
     * Membership is by identity, not equals, so only the exact Operation object that was added
     * counts as silent. The field is package-private, so only the processor package can add to it.
     */
    static final Set<Operation> silentOperations = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    public final OpType opType;

    protected OperationHandler(OpType opType) {
        this.opType = opType;
    }

    public abstract Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation);

    public static NotificationPolicy getNotificationPolicy(Operation operation) {
        return silentOperations.contains(operation) ? NotificationPolicy.PREVENT_NOTIFICATION : NotificationPolicy.DEFAULT;
    }

    public static abstract class Result {
        public enum ErrorType {
            SERVER,
            NETWORK
        }

        public static final class Completed extends Result {
            public final boolean publish;

            public Completed(boolean publish) {
                this.publish = publish;
            }
        }

        public static final class Failed extends Result {
            public final ErrorType type;

            public Failed(ErrorType type, Throwable error) {
                this.type = type;
            }
        }
    }
}
