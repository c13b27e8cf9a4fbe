// Stand-in for the talk server: keeps the user's account and profile and the taken user ids in memory.
package talkserver;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import protocol.Profile;
import protocol.ServerException;

public final class TalkServer {
    public static final TalkServer INSTANCE = new TalkServer();
    private static final Pattern USERID = Pattern.compile("[a-z0-9._-]{4,20}");
    public volatile boolean reachable = true;
    public volatile boolean accountSuspended;
    public final Profile profile = new Profile();
    public final Set<String> takenUserids = new HashSet<>();

    private void connect() throws TException {
        if (!this.reachable) {
            throw new TTransportException(TTransportException.NOT_OPEN, "talk server unreachable");
        }
        if (this.accountSuspended) {
            throw new ServerException("account suspended");
        }
    }

    public synchronized Profile getProfile() throws TException {
        connect();
        Profile copy = new Profile();
        copy.userid = this.profile.userid;
        return copy;
    }

    public synchronized boolean registerUserid(int reqSeq, String userid) throws TException {
        connect();
        if (userid == null || !USERID.matcher(userid).matches()) {
            throw new ServerException("invalid userid: " + userid);
        }
        if (!userid.equals(this.profile.userid) && this.takenUserids.contains(userid)) {
            throw new ServerException("userid taken: " + userid);
        }
        this.takenUserids.remove(this.profile.userid);
        this.takenUserids.add(userid);
        this.profile.userid = userid;
        return true;
    }
}
