/*
 * Gathers a chat's reactions made after a given time by members other than the given one. It keeps
 * only those on messages that the message store matches for that member. It reads the qualifying
 * rows from the reactions table in ascending time and groups the row payloads by server message id
 * in a LinkedHashMap. It then asks the message store which of those ids match the member.
 * UnreadReactionFilter filters the grouped entries against that set, and UnreadReactionMapper maps
 * the rest into the returned list.
 */
package app.chathistory;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.naver.line.androik.util.CursorMapping;
import jp.naver.line.androik.util.DatabaseQueryUtils;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;

import messagedb.MessageQuery;
import messagedb.MessageReactionDao;
import messagedb.RowMappers;

import rowmapping.CursorRowMapper;

/**
 * Suspend body of {@code MessageDataManager.getUnreadReactionsOrderByReactionTimeAsc}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.MessageDataManager$getUnreadReactionsOrderByReactionTimeAsc$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UnreadReactionsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final String chatId;
    public final String memberId;
    public final long reactionTimeMillis;

    public UnreadReactionsFetcher(MessageDataManager manager, String chatId, String memberId, long reactionTimeMillis, Continuation<? super UnreadReactionsFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.chatId = chatId;
        this.memberId = memberId;
        this.reactionTimeMillis = reactionTimeMillis;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new UnreadReactionsFetcher(this.manager, this.chatId, this.memberId, this.reactionTimeMillis, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UnreadReactionsFetcher) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MessageDataManager dataManager = this.manager;
        MessageReactionDao reactionDao = dataManager.reactionDao;
        String member = this.memberId;
        Map map;
        if (reactionDao != null) {
            SQLiteDatabase database = dataManager.database;
            // The three arguments fill the chat id, the time bound and the excluded member, in
            // that order. The strict greater-than leaves out reactions made exactly at
            // reactionTimeMillis.
            String[] selectionArgs = {this.chatId, String.valueOf(this.reactionTimeMillis), member};
            // Each row maps to a pair whose first item is the server message id and whose second
            // is the reaction payload, as the loop below reads them.
            List rows = CollectionsKt.toList(CursorMapping.map(CursorMapping.rowsOf(DatabaseQueryUtils.query(database,
                    "reactions", MessageReactionDao.COLUMNS, "chat_id = ?AND  reaction_time_millis > ?AND member_id != ?", selectionArgs,
                    "reaction_time_millis ASC", null)), new CursorRowMapper()).asIterable());
            // Group the reactions by the server message id they belong to.
            LinkedHashMap grouped = new LinkedHashMap<>();
            map = grouped;
            // Rows arrive in ascending time and LinkedHashMap keeps insertion order, so message
            // ids are ordered by their earliest qualifying reaction and each list stays in time
            // order: rows for messages 10, 11, 10 give {10: [r1, r3], 11: [r2]}.
            for (Pair pair : (List<Pair>) rows) {
                // The id is boxed as a Long so equal ids land on the same map key.
                Long serverMessageId = ((Number) pair.getFirst()).longValue();
                Object reactions = grouped.get(serverMessageId);
                if (reactions == null) {
                    reactions = new ArrayList<>();
                    map.put(serverMessageId, reactions);
                }
                ((List) reactions).add(pair.getSecond());
            }
        } else {
            // With no reaction DAO the map is replaced below by an empty map, so the message lookup
            // still runs.
            map = null;
        }
        if (map == null) {
            map = MapsKt.emptyMap();
        }
        MessageLookup messageLookup = dataManager.messageLookup;
        // The grouped message ids become the query input; with no reactions, or no DAO, the list
        // is empty.
        List messageIds = CollectionsKt.toMutableList(map.keySet());
        // The store returns the matching server ids as strings, and these are collected into a set
        // that is handed to the filter.
        Set matchedMessageIds = CollectionsKt.toSet(messageLookup.messageStore.collect(new MessageQuery.ByIdsAndMember(messageIds, member), RowMappers.ServerIdAsString.INSTANCE));
        // Entries are filtered and mapped in the map's insertion order, so the result follows the
        // earliest-reaction order built above.
        List unreadReactions = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(MapsKt.asSequence(map), new UnreadReactionFilter(matchedMessageIds)), new UnreadReactionMapper()));
        return unreadReactions;
    }
}
