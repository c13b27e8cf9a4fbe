// Stand-in: androidx.work.WorkRequest and its Builder (field c: the WorkSpec being built).
package nf;

import java.util.concurrent.TimeUnit;

public abstract class h0_2 {
    public final vf.f0_2 b;

    protected h0_2(vf.f0_2 workSpec) {
        this.b = workSpec;
    }

    public abstract static class a_2 {
        public final vf.f0_2 c;

        protected a_2(Class<?> workerClass) {
            this.c = new vf.f0_2(workerClass.getName());
        }

        public final a_2 e(nf.a_2 policy, long delay, TimeUnit unit) {
            this.c.l = policy;
            this.c.m = unit.toMillis(delay);
            return this;
        }

        public abstract h0_2 b();
    }
}
