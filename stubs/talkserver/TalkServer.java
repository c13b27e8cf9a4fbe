// Stand-in for the talk server: keeps the user's account, profile and sub-profiles, other users,
// chats, square messages and combination-sticker ids in memory.
package talkserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import protocol.Chat;
import protocol.Message;
import protocol.Profile;
import protocol.ServerException;

public final class TalkServer {
    public static final TalkServer INSTANCE = new TalkServer();
    private static final Pattern USERID = Pattern.compile("[a-z0-9._-]{4,20}");
    public volatile boolean reachable = true;
    public volatile boolean accountSuspended;
    public final Profile profile = new Profile();
    public final Map<String, Profile> subProfiles = new HashMap<>();
    public final Map<String, Profile> users = new HashMap<>();
    public final Map<String, Chat> chats = new HashMap<>();
    public final List<Message> squareMessages = new ArrayList<>();
    public final Map<String, String> combinationStickers = new HashMap<>();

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
        return this.profile;
    }

    public synchronized boolean registerUserid(int reqSeq, String userid) throws TException {
        connect();
        if (userid == null || !USERID.matcher(userid).matches()) {
            throw new ServerException("invalid userid: " + userid);
        }
        this.profile.userid = userid;
        return true;
    }

    private static <T> T found(T value, String what) throws ServerException {
        if (value == null) {
            throw new ServerException("not found: " + what);
        }
        return value;
    }

    public synchronized Chat getChat(String chatId) throws TException {
        connect();
        return found(this.chats.get(chatId), chatId);
    }

    public synchronized Profile getContact(String mid) throws TException {
        connect();
        return found(this.users.get(mid), mid);
    }

    public synchronized Profile getSubProfile(String profileId) throws TException {
        connect();
        return found(this.subProfiles.get(profileId), profileId);
    }

    public synchronized Message sendSquareMessage(String chatId, Message message) throws TException {
        connect();
        found(this.chats.get(chatId), chatId);
        Message sent = new Message();
        sent.id = String.valueOf(this.squareMessages.size() + 1);
        sent.to = chatId;
        sent.text = message.text;
        sent.createdTime = System.currentTimeMillis();
        this.squareMessages.add(sent);
        return sent;
    }

    public synchronized String restoreCombinationSticker(String combination) throws TException {
        connect();
        return this.combinationStickers.computeIfAbsent(combination, c -> "cs" + (this.combinationStickers.size() + 1));
    }
}
