// Stands in for the short name of libthrift's org.apache.thrift.TException.
package org.apache.thrift;

public class l_2 extends TException {
    public l_2(String message) {
        super(message);
    }
}
