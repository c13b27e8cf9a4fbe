/*
 * Message fields; toType decides between the square and the ordinary path in SendMessageHandler.
 */
package protocol;

public class Message {
    public String id;
    public String from;
    public String to;
    public int toType;
    public String text;
    public String stickerId;
    public long createdTime;
}
