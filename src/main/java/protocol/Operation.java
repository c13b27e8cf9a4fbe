/*
 * One server operation; the meaning of param1 to param3 depends on type.
 */
package protocol;

public class Operation {
    public OpType type;
    public int reqSeq;
    public Long revision;
    public long createdTime;
    public String param1;
    public String param2;
    public String param3;
    public Message message;
}
