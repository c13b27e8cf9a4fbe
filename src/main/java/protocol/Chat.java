/*
 * A chat as the server sends it; SendMessageHandler copies its id, type and name into a local
 * ChatInfo.
 */
package protocol;

public class Chat {
    public String id;
    public int type;
    public String name;
}
