// Stand-in: the work library's helper new OneTimeWorkRequest.Builder(cls).setConstraints(c).
package cq;

public final class a_2 {
    public static nf.x_2.a_2 a(Class<?> workerClass, nf.e_2 constraints) {
        nf.x_2.a_2 builder = new nf.x_2.a_2(workerClass);
        builder.c.j = constraints;
        return builder;
    }
}
