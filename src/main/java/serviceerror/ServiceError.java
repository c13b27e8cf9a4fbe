/*
 * Unchecked errors for service lookup. NotFound names the missing service and has no cause, while
 * Failed wraps the exception thrown during creation under a fixed message. Both are Creation
 * errors, so one catch covers either.
 */
package serviceerror;

public class ServiceError extends RuntimeException {
    public ServiceError(String message, Throwable cause) {
        super(message, cause);
    }

    public static class Creation extends ServiceError {
        public Creation(String message, Throwable cause) {
            super(message, cause);
        }

        public static final class NotFound extends Creation {
            public NotFound(String name) {
                super("Service not found: " + name, null);
            }
        }

        public static final class Failed extends Creation {
            public Failed(Throwable cause) {
                super("Service creation failed", cause);
            }
        }
    }
}
