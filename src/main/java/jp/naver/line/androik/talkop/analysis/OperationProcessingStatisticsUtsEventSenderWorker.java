/*
 * Queues one run of this class as unique work named after the class. With ExistingWorkPolicy.KEEP,
 * a call while that work is still queued or running adds nothing, so repeated calls never stack
 * runs.
 */
package jp.naver.line.androik.talkop.analysis;

import android.content.Context;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

public final class OperationProcessingStatisticsUtsEventSenderWorker {
    public static final class Starter {
        public static void enqueue(Context context) {
            WorkManagerImpl.getInstance(context).enqueueUniqueWork("OperationProcessingStatisticsUtsEventSenderWorker", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(OperationProcessingStatisticsUtsEventSenderWorker.class).build());
        }
    }
}
