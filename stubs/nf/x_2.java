// Stand-in: androidx.work.OneTimeWorkRequest and its Builder.
package nf;

public final class x_2 extends h0_2 {
    x_2(vf.f0_2 workSpec) {
        super(workSpec);
    }

    public static final class a_2 extends h0_2.a_2 {
        public a_2(Class<?> workerClass) {
            super(workerClass);
        }

        @Override
        public x_2 b() {
            return new x_2(this.c);
        }
    }
}
