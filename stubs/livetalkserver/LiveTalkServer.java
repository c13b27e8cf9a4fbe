package livetalkserver;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import locator.ServiceKey;

/**
 * Stands in for the square live-talk server: in memory, per square chat its live talk (participants and
 * their roles, speak requests, listen invitations, an invitation ticket, events, subscriptions).
 * callerMid is the account whose session makes the calls; what the server refuses throws Refused.
 */
public final class LiveTalkServer {
    public static final ServiceKey<LiveTalkServer> KEY = new ServiceKey<LiveTalkServer>() {
        @Override
        public LiveTalkServer create(Context context) {
            return new LiveTalkServer();
        }
    };
    public static final String URL_PREFIX = "https://square.invalid/livetalk/";
    public static final int JOIN_AS_MEMBER = 0;
    public static final int JOIN_AS_NON_MEMBER = 1;

    public enum Role { HOST, MODERATOR, SPEAKER, LISTENER }

    public enum Code { NOT_FOUND, FORBIDDEN, ILLEGAL_STATE }

    public static final class Refused extends RuntimeException {
        public final Code code;

        public Refused(Code code, String message) {
            super(code + ": " + message);
            this.code = code;
        }
    }

    public static final class Square implements Serializable {
        public final String mid;
        public final String name;

        public Square(String mid, String name) {
            this.mid = mid;
            this.name = name;
        }
    }

    public static final class SquareChat {
        public final String squareMid;
        public final Set<String> members = new HashSet<>();
        public LiveTalk liveTalk;

        public SquareChat(String squareMid, List<String> members) {
            this.squareMid = squareMid;
            this.members.addAll(members);
        }
    }

    public static final class LiveTalk {
        public final Map<String, Role> participants = new LinkedHashMap<>();
        public final Set<String> speakRequests = new HashSet<>();
        public final Set<String> listenInvitations = new HashSet<>();
        public final Set<String> kicked = new HashSet<>();
        public final List<Event> events = new ArrayList<>();
        public final Map<String, Integer> subscriptions = new HashMap<>();
        public String ticket;

        public LiveTalk(String hostMid) {
            participants.put(hostMid, Role.HOST);
        }
    }

    public static final class Event implements Serializable {
        public final String type;
        public final String actor;
        public final String target;

        Event(String type, String actor, String target) {
            this.type = type;
            this.actor = actor;
            this.target = target;
        }
    }

    public static final class Events implements Serializable {
        public final ArrayList<Event> events;
        public final String syncToken;

        Events(ArrayList<Event> events, String syncToken) {
            this.events = events;
            this.syncToken = syncToken;
        }
    }

    public final Map<String, Square> squares = new HashMap<>();
    public final Map<String, SquareChat> chats = new HashMap<>();
    public String callerMid;
    private int ticketSeq;

    private SquareChat chat(String chatMid) {
        SquareChat chat = chats.get(chatMid);
        if (chat == null) {
            throw new Refused(Code.NOT_FOUND, "no square chat " + chatMid);
        }
        return chat;
    }

    private LiveTalk liveTalk(String chatMid) {
        LiveTalk liveTalk = chat(chatMid).liveTalk;
        if (liveTalk == null) {
            throw new Refused(Code.NOT_FOUND, "no live talk in " + chatMid);
        }
        return liveTalk;
    }

    private LiveTalk moderated(String chatMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        Role role = liveTalk.participants.get(callerMid);
        if (role != Role.HOST && role != Role.MODERATOR) {
            throw new Refused(Code.FORBIDDEN, callerMid + " does not moderate " + chatMid);
        }
        return liveTalk;
    }

    private static Role participant(LiveTalk liveTalk, String mid) {
        Role role = liveTalk.participants.get(mid);
        if (role == null) {
            throw new Refused(Code.NOT_FOUND, mid + " is not in the live talk");
        }
        return role;
    }

    private void event(LiveTalk liveTalk, String type, String target) {
        liveTalk.events.add(new Event(type, callerMid, target));
    }

    public synchronized void joinLiveTalk(String chatMid, boolean wantToSpeak, int joinType) {
        SquareChat chat = chat(chatMid);
        LiveTalk liveTalk = liveTalk(chatMid);
        if (liveTalk.kicked.contains(callerMid) || (joinType == JOIN_AS_MEMBER) != chat.members.contains(callerMid)) {
            throw new Refused(Code.FORBIDDEN, callerMid + " may not join " + chatMid);
        }
        liveTalk.participants.putIfAbsent(callerMid, Role.LISTENER);
        liveTalk.listenInvitations.remove(callerMid);
        if (wantToSpeak && liveTalk.participants.get(callerMid) == Role.LISTENER) {
            liveTalk.speakRequests.add(callerMid);
        }
        liveTalk.subscriptions.put(callerMid, liveTalk.events.size());
        event(liveTalk, "JOINED", callerMid);
    }

    public synchronized Events fetchLiveTalkEvents(String chatMid, String syncToken, int limit) {
        LiveTalk liveTalk = liveTalk(chatMid);
        Integer from = liveTalk.subscriptions.get(callerMid);
        if (from == null) {
            throw new Refused(Code.ILLEGAL_STATE, callerMid + " is not subscribed to " + chatMid);
        }
        if (syncToken != null) {
            from = Math.max(from, Integer.parseInt(syncToken));
        }
        int to = Math.min(liveTalk.events.size(), from + limit);
        return new Events(new ArrayList<>(liveTalk.events.subList(from, to)), String.valueOf(to));
    }

    public synchronized void removeLiveTalkSubscription(String chatMid) {
        if (liveTalk(chatMid).subscriptions.remove(callerMid) == null) {
            throw new Refused(Code.ILLEGAL_STATE, callerMid + " is not subscribed to " + chatMid);
        }
    }

    public synchronized Event inviteToSpeak(String chatMid, String targetMid) {
        LiveTalk liveTalk = moderated(chatMid);
        if (participant(liveTalk, targetMid) != Role.LISTENER) {
            throw new Refused(Code.ILLEGAL_STATE, targetMid + " already speaks");
        }
        liveTalk.participants.put(targetMid, Role.SPEAKER);
        liveTalk.speakRequests.remove(targetMid);
        event(liveTalk, "SPEAKER_ADDED", targetMid);
        return liveTalk.events.get(liveTalk.events.size() - 1);
    }

    public synchronized void cancelToSpeak(String chatMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (!liveTalk.speakRequests.remove(callerMid)) {
            if (participant(liveTalk, callerMid) != Role.SPEAKER) {
                throw new Refused(Code.ILLEGAL_STATE, callerMid + " neither speaks nor asked to");
            }
            liveTalk.participants.put(callerMid, Role.LISTENER);
        }
        event(liveTalk, "SPEAK_CANCELED", callerMid);
    }

    public synchronized void rejectToSpeak(String chatMid, String targetMid) {
        LiveTalk liveTalk = moderated(chatMid);
        if (!liveTalk.speakRequests.remove(targetMid)) {
            throw new Refused(Code.NOT_FOUND, targetMid + " did not ask to speak");
        }
        event(liveTalk, "SPEAK_REJECTED", targetMid);
    }

    public synchronized void rejectSpeakers(String chatMid, List<String> targetMids) {
        LiveTalk liveTalk = moderated(chatMid);
        for (String mid : targetMids) {
            if (participant(liveTalk, mid) != Role.SPEAKER) {
                throw new Refused(Code.ILLEGAL_STATE, mid + " is not a speaker");
            }
        }
        for (String mid : targetMids) {
            liveTalk.participants.put(mid, Role.LISTENER);
            event(liveTalk, "SPEAKER_REMOVED", mid);
        }
    }

    public synchronized void inviteToChangeRole(String chatMid, String targetMid, Role role) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (liveTalk.participants.get(callerMid) != Role.HOST || role == Role.HOST) {
            throw new Refused(Code.FORBIDDEN, callerMid + " may not make " + targetMid + " " + role);
        }
        if (participant(liveTalk, targetMid) == Role.HOST) {
            throw new Refused(Code.FORBIDDEN, "the host keeps its role");
        }
        liveTalk.participants.put(targetMid, role);
        liveTalk.speakRequests.remove(targetMid);
        event(liveTalk, "ROLE_CHANGED", targetMid);
    }

    public synchronized ArrayList<String> getLiveTalkSpeakersForNonMember(String squareMid, String chatMid) {
        if (!chat(chatMid).squareMid.equals(squareMid)) {
            throw new Refused(Code.NOT_FOUND, chatMid + " is not in square " + squareMid);
        }
        ArrayList<String> speakers = new ArrayList<>();
        for (Map.Entry<String, Role> entry : liveTalk(chatMid).participants.entrySet()) {
            if (entry.getValue() != Role.LISTENER) {
                speakers.add(entry.getKey());
            }
        }
        return speakers;
    }

    public synchronized String getLiveTalkInvitationTicket(String squareMid, String chatMid) {
        if (!chat(chatMid).squareMid.equals(squareMid)) {
            throw new Refused(Code.NOT_FOUND, chatMid + " is not in square " + squareMid);
        }
        LiveTalk liveTalk = liveTalk(chatMid);
        participant(liveTalk, callerMid);
        if (liveTalk.ticket == null) {
            liveTalk.ticket = "lt" + (++ticketSeq) + Integer.toHexString(chatMid.hashCode());
        }
        return liveTalk.ticket;
    }

    public synchronized String getLiveTalkInvitationUrl(String chatMid) {
        return URL_PREFIX + getLiveTalkInvitationTicket(chat(chatMid).squareMid, chatMid);
    }

    public synchronized void inviteToListen(String chatMid, String targetMid) {
        SquareChat chat = chat(chatMid);
        LiveTalk liveTalk = liveTalk(chatMid);
        participant(liveTalk, callerMid);
        if (!chat.members.contains(targetMid) || liveTalk.participants.containsKey(targetMid)) {
            throw new Refused(Code.ILLEGAL_STATE, targetMid + " cannot be invited to listen");
        }
        liveTalk.listenInvitations.add(targetMid);
        event(liveTalk, "INVITED_TO_LISTEN", targetMid);
    }

    private void remove(LiveTalk liveTalk, String mid) {
        liveTalk.participants.remove(mid);
        liveTalk.speakRequests.remove(mid);
        liveTalk.subscriptions.remove(mid);
        liveTalk.kicked.add(mid);
        event(liveTalk, "KICKED_OUT", mid);
    }

    public synchronized void kickOut(String chatMid, String targetMid) {
        LiveTalk liveTalk = moderated(chatMid);
        if (participant(liveTalk, targetMid) == Role.HOST) {
            throw new Refused(Code.FORBIDDEN, "the host cannot be kicked out");
        }
        remove(liveTalk, targetMid);
    }

    public synchronized void kicOutNonMembers(String chatMid) {
        SquareChat chat = chat(chatMid);
        LiveTalk liveTalk = moderated(chatMid);
        for (String mid : new ArrayList<>(liveTalk.participants.keySet())) {
            if (!chat.members.contains(mid)) {
                remove(liveTalk, mid);
            }
        }
    }

    public synchronized Square getSquareInfoByChatMid(String chatMid) {
        Square square = squares.get(chat(chatMid).squareMid);
        if (square == null) {
            throw new Refused(Code.NOT_FOUND, "no square for " + chatMid);
        }
        return square;
    }
}
