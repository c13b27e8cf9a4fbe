// Stand-in: androidx.work.impl.model.WorkSpec (worker class, input, constraints, backoff, expedited).
package vf;

public final class f0_2 {
    public final String c;
    public androidx.work.b_2 e = new androidx.work.b_2.a_2().a();
    public nf.e_2 j;
    public nf.a_2 l = nf.a_2.EXPONENTIAL;
    public long m = 30000L;
    public boolean q;
    public nf.c0_2 r = nf.c0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;

    public f0_2(String workerClassName) {
        this.c = workerClassName;
    }
}
