/*
 * Result of a server call: either a Success that carries the value or a Failure that carries the
 * Thrift exception. Callers tell the two apart by subclass.
 */
package client;

import org.apache.thrift.TException;

public abstract class CallResult<T> {
    public static final class Success<T> extends CallResult<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends CallResult<T> {
        public final TException error;

        public Failure(TException error) {
            this.error = error;
        }
    }
}
