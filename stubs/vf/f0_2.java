// Stand-in: androidx.work.impl.model.WorkSpec (worker class, input, constraints, backoff, expedited).
package vf;

public final class f0_2 {
    public final String c;
    public androidx.work.b_2 e;
    public nf.e_2 j;
    public nf.a_2 l;
    public long m;
    public boolean q;
    public nf.c0_2 r;

    public f0_2(String workerClassName) {
        this.c = workerClassName;
    }
}
