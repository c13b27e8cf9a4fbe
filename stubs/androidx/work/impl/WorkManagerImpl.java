// Stand-in: androidx.work.impl.WorkManagerImpl; getInstance(context) gives one per app.
package androidx.work.impl;

import android.content.Context;

import androidx.work.WorkManager;

public final class WorkManagerImpl extends WorkManager {
    private static WorkManagerImpl instance;
    private final Context context;

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Always creates one; androidx throws IllegalStateException when WorkManager was never
     * initialized.
     */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WorkManagerImpl(app);
        }
        return instance;
    }
}
