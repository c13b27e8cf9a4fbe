package operation.handler;

import android.content.Context;

import jp.naver.line.androik.bo.task.ForceSyncTaskWorker;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import processor.OperationHandler;
import processor.ProcessingContext;
import protocol.ForceSyncActionType;
import protocol.ForceSyncCategory;
import protocol.OpType;
import protocol.Operation;

/**
 * Handles NOTIFIED_FORCE_SYNC by scheduling ForceSyncTaskWorker with the category from param1 and
 * the action type from param2.
 */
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
        if (param1 != null && (categoryNumber = ys8.v_2.k(10, param1)) != null) {
            category = ForceSyncCategory.findByValue(categoryNumber.intValue());
        } else {
            category = null;
        }
        // A missing or unrecognized category completes the operation without scheduling any work.
        if (category == null) {
            return new OperationHandler.Result.Completed(true);
        }
        String param2 = operation.param2;
        if (param2 != null) {
            Number actionTypeNumber = ys8.v_2.k(10, param2);
            if (actionTypeNumber != null) {
                actionType = ForceSyncActionType.findByValue(actionTypeNumber.intValue());
            }
        }
        // The same applies to a missing or unrecognized action type.
        if (actionType == null) {
            return new OperationHandler.Result.Completed(true);
        }
        category.name();
        actionType.name();
        // The worker input holds revision, category and actionType. The revision comes straight
        // from the operation and may be null.
        Pair[] pairs = new Pair[3];
        Long revision = operation.revision;
        pairs[0] = new Pair<>("revision", revision);
        Integer categoryValue = category.getValue();
        pairs[1] = new Pair<>("category", categoryValue);
        Integer actionTypeValue = actionType.getValue();
        pairs[2] = new Pair<>("actionType", actionTypeValue);
        androidx.work.b_2.a_2 dataBuilder = new androidx.work.b_2.a_2();
        for (int index = 0; index < 3; index++) {
            Pair pair = pairs[index];
            String key = (String) pair.getFirst();
            dataBuilder.b(pair.getSecond(), key);
        }
        androidx.work.b_2 inputData = dataBuilder.a();
        nf.h0_2.a_2 requestBuilder = new nf.x_2.a_2(ForceSyncTaskWorker.class);
        requestBuilder.c.e = inputData;
        // If expedited quota is not available, the request runs as ordinary work.
        nf.c0_2 quotaPolicy = nf.c0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        vf.f0_2 workSpec = requestBuilder.c;
        workSpec.q = true;
        workSpec.r = quotaPolicy;
        nf.x_2 request = (nf.x_2) requestBuilder.b();
        // The unique name includes the category and action type values, so each pair is scheduled
        // under its own name.
        String uniqueWorkName = jp8.d0_2.g0((Iterable) jp8.u_2.h(new Object[]{"ForceSyncTaskWorker", category.getValue(), actionType.getValue()}),
                ":", null, null, null, 62);
        nf.g0_2 workManager = of.m1_2.k(this.context);
        workManager.g(uniqueWorkName, nf.k_2.KEEP, request);
        return new OperationHandler.Result.Completed(true);
    }
}
