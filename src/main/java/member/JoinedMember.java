/*
 * Holds the mid of a member who joined a chat; it is passed to ChatStore.addMember and formatted
 * into the join text.
 */
package member;

public final class JoinedMember {
    public final String mid;

    public JoinedMember(String mid) {
        this.mid = mid;
    }
}
