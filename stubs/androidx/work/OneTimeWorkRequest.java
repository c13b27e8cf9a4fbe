// Stand-in: androidx.work.OneTimeWorkRequest and its Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

public final class OneTimeWorkRequest extends WorkRequest {
    OneTimeWorkRequest(WorkSpec workSpec) {
        super(workSpec);
    }

    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        public Builder(Class<?> workerClass) {
            super(workerClass);
        }

        @Override
        protected Builder getThisObject() {
            return this;
        }

        @Override
        public OneTimeWorkRequest build() {
            // Shares the builder's WorkSpec; androidx copies it and makes a new id.
            return new OneTimeWorkRequest(this.workSpec);
        }
    }
}
