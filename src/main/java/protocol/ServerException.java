/*
 * Thrift exception that carries a server-side reason as its message.
 */
package protocol;

import org.apache.thrift.TException;

public class ServerException extends TException {
    public ServerException(String reason) {
        super(reason);
    }
}
