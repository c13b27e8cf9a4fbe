// Stand-in: androidx.work.OutOfQuotaPolicy.
package nf;

public enum c0_2 {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
