// Stand-in: androidx.work.WorkRequest and its Builder (workSpec: the WorkSpec being built).
package androidx.work;

import java.util.concurrent.TimeUnit;

import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {
    public final WorkSpec workSpec;

    protected WorkRequest(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    public abstract static class Builder<B extends Builder<B, W>, W extends WorkRequest> {
        public final WorkSpec workSpec;

        protected Builder(Class<?> workerClass) {
            this.workSpec = new WorkSpec(workerClass.getName());
        }

        public final B setBackoffCriteria(BackoffPolicy backoffPolicy, long backoffDelay, TimeUnit timeUnit) {
            this.workSpec.backoffPolicy = backoffPolicy;
            // Stored unclamped; androidx clamps the delay to between 10 seconds and 5 hours.
            this.workSpec.backoffDelayDuration = timeUnit.toMillis(backoffDelay);
            return getThisObject();
        }

        public final B setConstraints(Constraints constraints) {
            this.workSpec.constraints = constraints;
            return getThisObject();
        }

        protected abstract B getThisObject();

        public abstract W build();
    }
}
