// Stands in for the announcement server and its client: keeps each chat's announcements in memory.
package fendedex;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AnnouncementService {
    private final Map<String, TreeMap<Long, FendeDex>> chats = new HashMap<>();
    private long lastSeq;

    public synchronized FendeDex createAnnouncement(String chatId, int postPermission) {
        FendeDex fendeDex = new FendeDex();
        fendeDex.chatId = chatId;
        fendeDex.seq = ++this.lastSeq;
        fendeDex.postPermission = postPermission;
        TreeMap<Long, FendeDex> chat = this.chats.get(chatId);
        if (chat == null) {
            chat = new TreeMap<>();
            this.chats.put(chatId, chat);
        }
        chat.put(fendeDex.seq, fendeDex);
        return fendeDex;
    }

    public synchronized List<FendeDex> getLatestAnnouncements(String chatId) {
        TreeMap<Long, FendeDex> chat = this.chats.get(chatId);
        return chat == null ? new ArrayList<>() : new ArrayList<>(chat.descendingMap().values());
    }

    public synchronized void removeAnnouncement(long seq, String chatId) throws TException {
        TreeMap<Long, FendeDex> chat = this.chats.get(chatId);
        if (chat == null || chat.remove(seq) == null) {
            throw new TException("no announcement " + seq + " in chat " + chatId);
        }
    }
}
