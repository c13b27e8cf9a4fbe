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
import java.util.UUID;

import locator.ServiceKey;

/**
 * Stands in for the square live-talk server: in memory, per square chat its live talk (chat members,
 * participants and their roles, speak requests, a ticket, events, subscriptions).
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

    public enum Role { HOST, SPEAKER, LISTENER }

    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public static final class Square implements Serializable {
        public final String name;

        public Square(String name) {
            this.name = name;
        }
    }

    public static final class LiveTalk {
        public final String squareMid;
        public final Set<String> members = new HashSet<>();
        public final Map<String, Role> participants = new LinkedHashMap<>();
        public final Set<String> speakRequests = new HashSet<>();
        public final List<Event> events = new ArrayList<>();
        public final Map<String, Integer> subscriptions = new HashMap<>();
        public String ticket;

        public LiveTalk(String squareMid, List<String> members, String hostMid) {
            this.squareMid = squareMid;
            this.members.addAll(members);
            participants.put(hostMid, Role.HOST);
        }
    }

    public static final class Event implements Serializable {
        public final String type;
        public final String target;

        Event(String type, String target) {
            this.type = type;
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
    public final Map<String, LiveTalk> liveTalks = new HashMap<>();
    public String callerMid;

    private LiveTalk liveTalk(String chatMid) {
        LiveTalk liveTalk = liveTalks.get(chatMid);
        if (liveTalk == null) {
            throw new Refused("no live talk in " + chatMid);
        }
        return liveTalk;
    }

    private LiveTalk hosted(String chatMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (liveTalk.participants.get(callerMid) != Role.HOST) {
            throw new Refused(callerMid + " does not host " + chatMid);
        }
        return liveTalk;
    }

    private LiveTalk inSquare(String squareMid, String chatMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (!liveTalk.squareMid.equals(squareMid)) {
            throw new Refused(chatMid + " is not in square " + squareMid);
        }
        return liveTalk;
    }

    private static Role participant(LiveTalk liveTalk, String mid) {
        Role role = liveTalk.participants.get(mid);
        if (role == null) {
            throw new Refused(mid + " is not in the live talk");
        }
        return role;
    }

    public synchronized void joinLiveTalk(String chatMid, boolean wantToSpeak, int joinType) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (liveTalk.participants.putIfAbsent(callerMid, Role.LISTENER) == null && wantToSpeak) {
            liveTalk.speakRequests.add(callerMid);
        }
        liveTalk.subscriptions.put(callerMid, liveTalk.events.size());
        liveTalk.events.add(new Event("JOINED", callerMid));
    }

    public synchronized Events fetchLiveTalkEvents(String chatMid, String syncToken, int limit) {
        LiveTalk liveTalk = liveTalk(chatMid);
        Integer from = liveTalk.subscriptions.get(callerMid);
        if (from == null) {
            throw new Refused(callerMid + " is not subscribed to " + chatMid);
        }
        if (syncToken != null) {
            from = Math.max(from, Integer.parseInt(syncToken));
        }
        int to = Math.min(liveTalk.events.size(), from + limit);
        return new Events(new ArrayList<>(liveTalk.events.subList(from, to)), String.valueOf(to));
    }

    public synchronized void removeLiveTalkSubscription(String chatMid) {
        if (liveTalk(chatMid).subscriptions.remove(callerMid) == null) {
            throw new Refused(callerMid + " is not subscribed to " + chatMid);
        }
    }

    public synchronized Event inviteToSpeak(String chatMid, String targetMid) {
        LiveTalk liveTalk = hosted(chatMid);
        if (participant(liveTalk, targetMid) != Role.LISTENER) {
            throw new Refused(targetMid + " already speaks");
        }
        liveTalk.participants.put(targetMid, Role.SPEAKER);
        liveTalk.speakRequests.remove(targetMid);
        Event event = new Event("SPEAKER_ADDED", targetMid);
        liveTalk.events.add(event);
        return event;
    }

    public synchronized void cancelToSpeak(String chatMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (!liveTalk.speakRequests.remove(callerMid) && !liveTalk.participants.replace(callerMid, Role.SPEAKER, Role.LISTENER)) {
            throw new Refused(callerMid + " neither speaks nor asked to");
        }
        liveTalk.events.add(new Event("SPEAK_CANCELED", callerMid));
    }

    public synchronized void rejectToSpeak(String chatMid, String targetMid) {
        LiveTalk liveTalk = hosted(chatMid);
        if (!liveTalk.speakRequests.remove(targetMid)) {
            throw new Refused(targetMid + " did not ask to speak");
        }
        liveTalk.events.add(new Event("SPEAK_REJECTED", targetMid));
    }

    public synchronized void rejectSpeakers(String chatMid, List<String> targetMids) {
        LiveTalk liveTalk = hosted(chatMid);
        for (String mid : targetMids) {
            if (participant(liveTalk, mid) != Role.SPEAKER) {
                throw new Refused(mid + " is not a speaker");
            }
            liveTalk.participants.put(mid, Role.LISTENER);
            liveTalk.events.add(new Event("SPEAKER_REMOVED", mid));
        }
    }

    public synchronized void inviteToChangeRole(String chatMid, String targetMid, Role role) {
        LiveTalk liveTalk = hosted(chatMid);
        if (role == Role.HOST || participant(liveTalk, targetMid) == Role.HOST) {
            throw new Refused(callerMid + " may not make " + targetMid + " " + role);
        }
        liveTalk.participants.put(targetMid, role);
        liveTalk.speakRequests.remove(targetMid);
        liveTalk.events.add(new Event("ROLE_CHANGED", targetMid));
    }

    public synchronized ArrayList<String> getLiveTalkSpeakersForNonMember(String squareMid, String chatMid) {
        ArrayList<String> speakers = new ArrayList<>();
        for (Map.Entry<String, Role> entry : inSquare(squareMid, chatMid).participants.entrySet()) {
            if (entry.getValue() != Role.LISTENER) {
                speakers.add(entry.getKey());
            }
        }
        return speakers;
    }

    public synchronized String getLiveTalkInvitationTicket(String squareMid, String chatMid) {
        LiveTalk liveTalk = inSquare(squareMid, chatMid);
        if (liveTalk.ticket == null) {
            liveTalk.ticket = UUID.randomUUID().toString();
        }
        return liveTalk.ticket;
    }

    public synchronized String getLiveTalkInvitationUrl(String chatMid) {
        return URL_PREFIX + getLiveTalkInvitationTicket(liveTalk(chatMid).squareMid, chatMid);
    }

    public synchronized void inviteToListen(String chatMid, String targetMid) {
        LiveTalk liveTalk = liveTalk(chatMid);
        if (!liveTalk.members.contains(targetMid) || liveTalk.participants.containsKey(targetMid)) {
            throw new Refused(targetMid + " cannot be invited to listen");
        }
        liveTalk.events.add(new Event("INVITED_TO_LISTEN", targetMid));
    }

    private static void remove(LiveTalk liveTalk, String mid) {
        liveTalk.participants.remove(mid);
        liveTalk.speakRequests.remove(mid);
        liveTalk.subscriptions.remove(mid);
        liveTalk.events.add(new Event("KICKED_OUT", mid));
    }

    public synchronized void kickOut(String chatMid, String targetMid) {
        LiveTalk liveTalk = hosted(chatMid);
        if (participant(liveTalk, targetMid) == Role.HOST) {
            throw new Refused("the host cannot be kicked out");
        }
        remove(liveTalk, targetMid);
    }

    public synchronized void kicOutNonMembers(String chatMid) {
        LiveTalk liveTalk = hosted(chatMid);
        for (String mid : new ArrayList<>(liveTalk.participants.keySet())) {
            if (!liveTalk.members.contains(mid)) {
                remove(liveTalk, mid);
            }
        }
    }

    public synchronized Square getSquareInfoByChatMid(String chatMid) {
        Square square = squares.get(liveTalk(chatMid).squareMid);
        if (square == null) {
            throw new Refused("no square for " + chatMid);
        }
        return square;
    }
}
