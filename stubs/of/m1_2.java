// Stand-in: androidx.work.impl.WorkManagerImpl; k() = getInstance(context), one per app.
package of;

import android.content.Context;

public final class m1_2 extends nf.g0_2 {
    private static m1_2 instance;
    private final Context context;

    private m1_2(Context context) {
        this.context = context;
    }

    public static synchronized m1_2 k(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new m1_2(app);
        }
        return instance;
    }
}
