/*
 * Turns a force-sync notification into background work. param1 and param2 are read as base-10
 * integers and mapped to a sync category and an action type. When both are known, a
 * ForceSyncTaskWorker job carrying them and the operation's revision is enqueued. If either is
 * missing, not numeric or unknown, the operation completes without scheduling anything.
 */
package operation.handler;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import jp.naver.line.androik.bo.task.ForceSyncTaskWorker;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import processor.OperationHandler;
import processor.ProcessingContext;
import protocol.ForceSyncActionType;
import protocol.ForceSyncCategory;
import protocol.OpType;
import protocol.Operation;

public final class ForceSyncNotificationHandler extends OperationHandler {
    public final Context context;

    public ForceSyncNotificationHandler(Context context) {
        super(OpType.NOTIFIED_FORCE_SYNC);
        this.context = context;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> continuation) {
        String param1 = operation.param1;
        ForceSyncActionType actionType = null;
        Number categoryNumber;
        ForceSyncCategory category;
        // toIntOrNull yields null for input such as "" or "x1", and findByValue's result is
        // checked below, so any bad category ends up as null.
        if (param1 != null && (categoryNumber = StringsKt.toIntOrNull(param1, 10)) != null) {
            category = ForceSyncCategory.findByValue(categoryNumber.intValue());
        } else {
            category = null;
        }
        if (category == null) {
            // An unusable category ends the operation as completed, and no work is queued.
            return new OperationHandler.Result.Completed(true);
        }
        String param2 = operation.param2;
        if (param2 != null) {
            Number actionTypeNumber = StringsKt.toIntOrNull(param2, 10);
            if (actionTypeNumber != null) {
                actionType = ForceSyncActionType.findByValue(actionTypeNumber.intValue());
            }
        }
        if (actionType == null) {
            return new OperationHandler.Result.Completed(true);
        }
        // The worker receives exactly three input keys: revision, category and actionType.
        // category and actionType are stored as their numeric values.
        Pair[] pairs = new Pair[3];
        Long revision = operation.revision;
        pairs[0] = new Pair<>("revision", revision);
        Integer categoryValue = category.getValue();
        pairs[1] = new Pair<>("category", categoryValue);
        Integer actionTypeValue = actionType.getValue();
        pairs[2] = new Pair<>("actionType", actionTypeValue);
        Data.Builder dataBuilder = new Data.Builder();
        // Copies each key/value pair into the WorkManager input Data.
        for (int index = 0; index < 3; index++) {
            Pair pair = pairs[index];
            String key = (String) pair.getFirst();
            dataBuilder.put(key, pair.getSecond());
        }
        Data inputData = dataBuilder.build();
        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ForceSyncTaskWorker.class);
        requestBuilder.workSpec.input = inputData;
        // The request is expedited. If the app's expedited quota is exhausted, WorkManager runs it
        // as ordinary work instead of rejecting it.
        OutOfQuotaPolicy quotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        WorkSpec workSpec = requestBuilder.workSpec;
        workSpec.expedited = true;
        workSpec.outOfQuotaPolicy = quotaPolicy;
        OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder.build();
        // The unique name is the worker name, the category value and the action value joined by
        // colons, so category 3 with action 1 gives "ForceSyncTaskWorker:3:1". A limit of -1 means
        // the list is never truncated.
        String uniqueWorkName = CollectionsKt.joinToString(CollectionsKt.listOf("ForceSyncTaskWorker", category.getValue(), actionType.getValue()),
                ":", "", "", -1, "...", null);
        WorkManager workManager = WorkManagerImpl.getInstance(this.context);
        // With KEEP, a request whose name matches unfinished work is dropped, so repeated
        // notifications for the same pair do not stack up jobs.
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request);
        return new OperationHandler.Result.Completed(true);
    }
}
