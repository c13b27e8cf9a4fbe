/*
 * Queues a one-time home services sync through WorkManager, with the sync type's name and the
 * immediate flag as the worker's input.
 */
package com.linecorp.line.home.services.synchronization;

import android.content.Context;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

public final class HomeServicesSyncWorker {
    public static final class Starter {
        public static void enqueue(Context context, HomeServicesSyncType syncType, boolean immediate) {
            Data input = new Data.Builder().put("syncType", syncType.name()).put("immediate", immediate).build();
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(HomeServicesSyncWorker.class);
            // The input is assigned on the builder's work spec before build, so the built request
            // carries it.
            builder.workSpec.input = input;
            // With REPLACE, a new request under this unique name cancels any pending or running
            // one, so at most one of these syncs is queued at a time.
            WorkManagerImpl.getInstance(context).enqueueUniqueWork("HomeServicesSyncWorker", ExistingWorkPolicy.REPLACE, builder.build());
        }
    }
}
