/*
 * Handles a chat's announcements, which are stored in the SQUARE database. Every public method is
 * a suspend function in continuation-passing form: it takes the caller's Continuation and returns
 * either its result or COROUTINE_SUSPENDED. getAnnouncements, getLatestAnnouncementSeq,
 * getAnnouncementViewStatus and isAlreadyAnnouncementsSynced are explicit state machines that keep
 * a label in their own continuation object, so that calling them again resumes at the right step.
 * The remaining methods run their coroutine classes with withContext on the IO dispatcher. The
 * read methods all build on getLatestAnnouncementList.
 */
package fendedex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import chatannouncementdb.AnnouncementDatabase;

import dbaccess.DatabaseManager;
import dbaccess.DatabaseType;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.Boxing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;

import locator.ServiceKey;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.List;

public final class FendeDexBo {
    /**
     * Each instance that KEY creates gets its own new AnnouncementService.
     */
    public static final ServiceKey<FendeDexBo> KEY = new ServiceKey<FendeDexBo>() {
        @Override
        public FendeDexBo create(Context context) {
            return new FendeDexBo(new AnnouncementService());
        }
    };

    public final AnnouncementService service;

    public FendeDexBo(AnnouncementService service) {
        this.service = service;
    }

    /**
     * Asks DatabaseManager on every call; because the helper is cached, repeated calls return the
     * same open database.
     */
    public SQLiteDatabase getDatabase() {
        return DatabaseManager.getDatabase(DatabaseType.SQUARE);
    }

    /**
     * Returns the chat's announcements. If the sync check finds no stored rows, it first fetches
     * the latest announcements from the server and upserts them, then reads the local list again.
     * Labels: 0 start, 1 waiting for the sync check, 2 waiting for the server fetch, 3 waiting for
     * the final read.
     */
    public Object getAnnouncements(String chatId, Continuation<? super ArrayList<FendeDex>> continuation) {
        GetAnnouncementsContinuation k;
        // The state object is reused only when it is this method's own type with the
        // Integer.MIN_VALUE bit set in label; subtracting that bit gives the real label. Otherwise
        // a new state object wraps the caller's continuation.
        if (continuation instanceof GetAnnouncementsContinuation && (((GetAnnouncementsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            k = (GetAnnouncementsContinuation) continuation;
            k.label -= Integer.MIN_VALUE;
        } else {
            // The cast requires the caller's continuation to be a ContinuationImpl.
            k = new GetAnnouncementsContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = k.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (k.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // chatId is saved in L$0 because a resumed call restores it from there in cases 1
                // and 2.
                k.L$0 = chatId;
                // The label is set before the call, so a resume after suspension lands in case 1.
                k.label = 1;
                result = isAlreadyAnnouncementsSynced(chatId, k);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
            case 2:
                // On resume, chatId comes back from the state object and result already holds the
                // value produced by the suspended call.
                chatId = k.L$0;
                ResultKt.throwOnFailure(result);
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                // The final read suspended earlier and has now finished, so its value is returned
                // as is.
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // At label 1, false means nothing is stored locally, so the server is asked. True skips
        // the fetch and goes to the final read without writing anything.
        if (k.label == 1 && !((Boolean) result).booleanValue()) {
            k.label = 2;
            result = getLatestAnnouncementsFromServer(chatId, k);
            if (result == suspended) {
                return suspended;
            }
        }
        // Label 2 is reached either straight from the fetch or after resuming from it. Each
        // fetched record is upserted on chat_id and seq, so running this again adds no duplicate
        // rows.
        if (k.label == 2) {
            // These writes run on the thread that called or resumed this method, not inside
            // withContext.
            SQLiteDatabase db = getDatabase();
            for (FendeDex fendeDex : (List<FendeDex>) result) {
                AnnouncementDatabase.replace(db, fendeDex);
            }
        }
        k.label = 3;
        // Returns the read's value directly, or COROUTINE_SUSPENDED, in which case case 3 returns
        // the value later.
        return getLatestAnnouncementList(chatId, k);
    }

    /**
     * Returns the seq of the list's first element as a boxed Long, or null when the chat has no
     * announcements; index 0 is taken to be the latest.
     */
    public Object getLatestAnnouncementSeq(String chatId, Continuation<? super Long> continuation) {
        GetLatestAnnouncementSeqContinuation k;
        if (continuation instanceof GetLatestAnnouncementSeqContinuation && (((GetLatestAnnouncementSeqContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            k = (GetLatestAnnouncementSeqContinuation) continuation;
            k.label -= Integer.MIN_VALUE;
        } else {
            k = new GetLatestAnnouncementSeqContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = k.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (k.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                k.label = 1;
                result = getLatestAnnouncementList(chatId, k);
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
        ArrayList<FendeDex> list = (ArrayList<FendeDex>) result;
        return list.isEmpty() ? null : Boxing.boxLong(list.get(0).seq);
    }

    /**
     * Returns null when there are none, NOT_READ if any status equals 0, and otherwise
     * ALREADY_READ; for example, statuses 1, 0, 1 give NOT_READ.
     */
    public Object getAnnouncementViewStatus(String chatId, Continuation<? super FendeDex.ReadStatus> continuation) {
        GetAnnouncementViewStatusContinuation k;
        if (continuation instanceof GetAnnouncementViewStatusContinuation && (((GetAnnouncementViewStatusContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            k = (GetAnnouncementViewStatusContinuation) continuation;
            k.label -= Integer.MIN_VALUE;
        } else {
            k = new GetAnnouncementViewStatusContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = k.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (k.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                k.label = 1;
                result = getLatestAnnouncementList(chatId, k);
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
        ArrayList<FendeDex> list = (ArrayList<FendeDex>) result;
        if (list.isEmpty()) {
            return null;
        }
        for (FendeDex fendeDex : list) {
            // Stops at the first unread record, and any status other than 0, not only 1, counts as
            // read.
            if (fendeDex.status == FendeDex.ReadStatus.NOT_READ.getValue()) {
                return FendeDex.ReadStatus.NOT_READ;
            }
        }
        return FendeDex.ReadStatus.ALREADY_READ;
    }

    /**
     * Treats a chat as synced as soon as at least one announcement is stored locally, however old
     * it is.
     */
    public Object isAlreadyAnnouncementsSynced(String chatId, Continuation<? super Boolean> continuation) {
        IsAlreadyAnnouncementsSyncedContinuation k;
        if (continuation instanceof IsAlreadyAnnouncementsSyncedContinuation && (((IsAlreadyAnnouncementsSyncedContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            k = (IsAlreadyAnnouncementsSyncedContinuation) continuation;
            k.label -= Integer.MIN_VALUE;
        } else {
            k = new IsAlreadyAnnouncementsSyncedContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = k.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (k.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                k.label = 1;
                result = getLatestAnnouncementList(chatId, k);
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
        return Boxing.boxBoolean(!((ArrayList<FendeDex>) result).isEmpty());
    }

    /**
     * This and the methods below suspend the caller while their coroutine class runs on
     * Dispatchers.IO, then return that coroutine's value.
     */
    public Object deleteAllAnnouncementIn(String chatId, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllAnnouncementsCoroutine(this, chatId, null), continuation);
    }

    public Object deleteAnAnnouncement(String chatId, long seq, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAnnouncementCoroutine(this, chatId, seq, null), continuation);
    }

    public Object getLatestAnnouncementList(String chatId, Continuation<? super ArrayList<FendeDex>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetLatestAnnouncementListCoroutine(this, chatId, null), continuation);
    }

    public Object getLatestAnnouncementsFromServer(String chatId, Continuation<? super List<FendeDex>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetLatestAnnouncementsFromServerCoroutine(this, chatId, null), continuation);
    }

    /**
     * Its completion value is typed as a TException rather than Unit.
     */
    public Object removeAnnouncement(String chatId, long seq, Continuation<? super TException> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new RemoveAnnouncementCoroutine(this, chatId, seq, null), continuation);
    }

    public Object truncateOldAnnouncement(String chatId, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new TruncateOldAnnouncementCoroutine(this, chatId, null), continuation);
    }

    /**
     * The whole list goes to one coroutine, which receives the announcements before this manager.
     */
    public Object updateStatusToAlreadyRead(ArrayList<FendeDex> announcements, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new UpdateStatusToAlreadyReadCoroutine(announcements, this, null), continuation);
    }
}
