/*
 * Reads and writes chat message data in the message database and the general key-value store,
 * mostly as suspend calls that move their work onto the IO dispatcher. The delegating methods hand
 * a coroutine body this manager and their arguments, while the hand-built state machines read
 * key-value flags or a page of messages and resume through their own continuation objects.
 * Background jobs run in a supervisor scope on IO, and asyncWithSemaphore makes actions take turns
 * through a single permit. Notification and hidden flags are read and written directly in the chat
 * table.
 */
package app.chathistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import dbaccess.DatabaseManager;
import dbaccess.DatabaseType;

import jp.naver.line.androik.activity.setting.cyrovo.HiddenChat;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore;
import jp.naver.line.androik.util.CursorMapping;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

import messagedb.MessageEntity;
import messagedb.MessageQuery;
import messagedb.MessageReactionDao;
import messagedb.RowMappers;

import messages.ReceivedMessage;

import profile.UserProfile;

import reaction.MessageReactionData;
import reaction.Reaction;

import services.ServiceRegistry;

import square.SquareChatLocalDataSource;

import storage.MessageStore;

import talk.IncrementalBackupPage;

public final class MessageDataManager {
    /**
     * Upper bound on messages per incremental backup page, passed to the page query.
     */
    private static final int INCREMENTAL_BACKUP_PAGE_SIZE = 50;

    public final MessageStore messageStore;
    public MessageReactionDao reactionDao = new MessageReactionDao();
    public final SQLiteDatabase database = DatabaseManager.getDatabase(DatabaseType.MESSAGE);
    public final Function0<? extends UserProfile> profileProvider;
    public final MessageLookup messageLookup;
    public SquareChatLocalDataSource squareChatLocalDataSource = new SquareChatLocalDataSource();
    /**
     * One permit with none taken at start, so actions run through asyncWithSemaphore never
     * overlap.
     */
    public final Semaphore semaphore = SemaphoreKt.Semaphore(1, 0);
    /**
     * With a SupervisorJob, a failing child doesn't cancel the scope or its sibling jobs.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public MessageDataManager(Context context, Function0<? extends UserProfile> profileProvider) {
        this.messageStore = ServiceRegistry.get(context, MessageStore.SERVICE_KEY);
        this.profileProvider = profileProvider;
        this.messageLookup = new MessageLookup(this.messageStore);
    }

    public MessageStore getMessageStore() {
        return this.messageStore;
    }

    public Object getDeletedTextMessageIds(List<Long> messageIds, Continuation<? super List<Long>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeletedTextIdsCollector(this, messageIds, null), continuation);
    }

    public Object getReactions(long serverMessageId, Continuation<? super List<Reaction>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ReactionsFetcher(this, serverMessageId, null), continuation);
    }

    public Object getSingleMessageReactionData(long serverMessageId, Continuation<? super MessageReactionData> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SingleReactionDataFetcher(this, serverMessageId, null), continuation);
    }

    public Object getUnreadReactionsOrderByReactionTimeAsc(String chatId, String memberId, long reactionTimeMillis, Continuation<? super List<Pair<Long, List<Reaction>>>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new UnreadReactionsFetcher(this, chatId, memberId, reactionTimeMillis, null), continuation);
    }

    public Object insertLeaveChatMessages(String chatId, Collection<String> memberIds, long timeMillis, Continuation<? super Unit> continuation) {
        // The ids are copied into a LinkedHashSet, which drops duplicates, keeps first-seen order
        // and detaches the coroutine from the caller's collection.
        return BuildersKt.withContext(Dispatchers.getIO(), new LeaveChatMessagesInserter(chatId, new LinkedHashSet<>(memberIds), timeMillis, this, null), continuation);
    }

    public Object isNotificationEnabled(String chatId, Continuation<? super Boolean> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new NotificationEnabledChecker(this, chatId, null), continuation);
    }

    /**
     * Runs on the calling thread, not the IO dispatcher. A chat without a row counts as enabled;
     * otherwise any non-zero value is enabled, so no row or 1 gives true and 0 gives false.
     */
    public Object checkNotificationEnabled(String chatId) {
        Cursor cursor = this.database.query("chat", new String[]{"notification_enabled"}, "chat_id = ?", new String[]{chatId}, null, null, null);
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) != 0;
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            cursor.close();
        }
    }

    public Object updateLatestAnnouncementSeq(String chatId, Long announcementSeq, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new LatestAnnouncementSeqUpdater(this, chatId, announcementSeq, null), continuation);
    }

    // Premium backup is active when the premium subscription is and the user turned the backup on.
    public Object isPremiumBackupActivated(Continuation<? super Boolean> continuation) {
        PremiumBackupContinuation cont;
        // A continuation of this type with the top bit set is this call being resumed, and
        // clearing the bit restores its saved label; any other continuation starts a new run at
        // label 0.
        if (continuation instanceof PremiumBackupContinuation && (((PremiumBackupContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (PremiumBackupContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new PremiumBackupContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Label 0 starts the subscription read, label 1 resumes with the subscription flag, and
        // label 2 resumes with the backup flag, which is the final answer.
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> GeneralKvStore.getBoolean(GeneralKvKey.PREMIUM_SUBSCRIPTION_ACTIVE), cont);
                // On suspension the marker is returned and the call re-enters at label 1 with the
                // flag in result.
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Short-circuit: without the subscription the backup flag is never read. Subscription
        // false gives false; subscription true and backup false also gives false.
        if (!((Boolean) result)) {
            return Boolean.FALSE;
        }
        cont.label = 2;
        // Returns either the backup flag or the suspended marker; in the latter case the resume at
        // label 2 returns the flag.
        result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> GeneralKvStore.getBoolean(GeneralKvKey.PREMIUM_BACKUP_ENABLED), cont);
        return result;
    }

    // The next page of the chat's messages after the given page (the first page when page is null).
    public Object getNextMessagePageFromIncrementalBackup(String chatId, IncrementalBackupPage page, Continuation<? super IncrementalBackupPage> continuation) {
        IncrementalBackupPageContinuation cont;
        if (continuation instanceof IncrementalBackupPageContinuation && (((IncrementalBackupPageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (IncrementalBackupPageContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new IncrementalBackupPageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The resumed call at label 1 reads the previous page and index from the
                // continuation, not from the parameters.
                cont.pageCursor = page;
                // Indexes count from 0: no previous page gives 0, a previous page with index 3
                // gives 4.
                cont.pageIndex = page == null ? 0 : page.index + 1;
                // The query takes the chat, the previous page's last local id (0 for the first
                // page) and the page size.
                MessageQuery query = new MessageQuery.ByChatAfter(chatId, page == null ? 0L : page.lastLocalId, INCREMENTAL_BACKUP_PAGE_SIZE);
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> this.messageStore.collect(query, RowMappers.Message.INSTANCE), cont);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<MessageEntity> messages = (List<MessageEntity>) result;
        // An empty page keeps the previous cursor so the next request starts from the same place:
        // previous lastLocalId 120 and no rows gives 120, rows ending at local id 170 give 170,
        // and an empty first page gives 0.
        long lastLocalId = messages.isEmpty() ? (cont.pageCursor == null ? 0L : cont.pageCursor.lastLocalId) : messages.get(messages.size() - 1).getLocalId();
        return new IncrementalBackupPage(cont.pageIndex, messages, lastLocalId);
    }

    public Job maybeUpdateReceivedMessageCount(ReceivedMessage message) {
        // Returns the Job at once; a failure stays inside the supervisor scope.
        return BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ReceivedCountUpdateContinuationKt.receivedCountUpdateContinuation(this, message, c));
    }

    public Job launchDelayedGarbageCollection() {
        return BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DelayedGcContinuationKt.delayedGcScheduler(c));
    }

    /**
     * The action runs while holding the single permit inside a Deferred in this manager's scope;
     * callers await it for the action's result.
     */
    public <T> Deferred<T> asyncWithSemaphore(Function1<? super Continuation<? super T>, ? extends Object> action) {
        return BuildersKt.async(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SemaphoreAsyncContinuationKt.semaphoreAsyncContinuation(this.semaphore, action, c));
    }

    public List<HiddenChat> loadHiddenChats() {
        // Collects the chat_id of every chat with hidden = 1, ordered by chat_id, as HiddenChat
        // values.
        return CollectionsKt.toList(CursorMapping.map(CursorMapping.rowsOf(this.database.query("chat", new String[]{"chat_id"}, "hidden = 1", null, null, null, "chat_id")),
                cursor -> new HiddenChat(cursor.getString(0))).asIterable());
    }

    // Error when the chat is not a hidden chat of this store.
    public LoadResult unhideChat(String chatId, boolean notify, boolean restore) {
        ContentValues values = new ContentValues();
        values.put("hidden", 0);
        // Because the WHERE clause also requires hidden = 1, zero updated rows covers both an
        // unknown chat id and a chat that is already visible.
        if (this.database.update("chat", values, "chat_id = ? AND hidden = 1", new String[]{chatId}) == 0) {
            return new LoadResult.Error();
        }
        return new LoadResult.Success();
    }

    /**
     * Outcome of unhideChat; the subclasses carry no data, so callers tell results apart by type.
     */
    public abstract static class LoadResult {
        public static final class Success extends LoadResult {
        }

        public static final class Error extends LoadResult {
        }
    }
}
