// Stand-in: androidx.work.OutOfQuotaPolicy.
package androidx.work;

public enum OutOfQuotaPolicy {
    /**
     * androidx also has DROP_WORK_REQUEST.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
