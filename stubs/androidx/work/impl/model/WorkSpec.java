// Stand-in: androidx.work.impl.model.WorkSpec (worker class, input, constraints, backoff, expedited).
package androidx.work.impl.model;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;

public final class WorkSpec {
    public final String workerClassName;
    public Data input;
    public Constraints constraints;
    public BackoffPolicy backoffPolicy;
    public long backoffDelayDuration;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy;

    /**
     * Fields start null or 0; androidx defaults include Data.EMPTY and EXPONENTIAL backoff.
     */
    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
