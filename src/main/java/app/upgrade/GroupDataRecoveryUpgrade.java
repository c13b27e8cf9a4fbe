package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.upgrade.task.GroupDataRecoveryWorker;
import version.AppVersion;

/**
 * Finish-phase task. It schedules the group data recovery worker only when the given version is at
 * least 10.19.0.
 */
public final class GroupDataRecoveryUpgrade implements AppUpgradeTask
{
    public static final AppVersion MIN_VERSION = new AppVersion(10, 19, 0);

    public final AppVersion version;

    public GroupDataRecoveryUpgrade(AppVersion version) {
        this.version = version;
    }

    @Override
    public void onUpgradeApp(Context context, SQLiteDatabase db) {
    }

    @Override
    public void onPostUpgradeApp(Context context) {
    }

    @Override
    public void onFinishUpgradeApp(Context context) {

        // Versions below 10.19.0 return without scheduling. Equal or higher versions proceed, e.g.
        // 10.19.0 itself schedules the job.
        if (this.version.compareTo(MIN_VERSION) < 0) {

            return;
        }

        // Needs a connected network; retries with a linear backoff of five hours.
        nf.g0_2 workManager = of.m1_2.k(context);
        nf.v_2 networkType = nf.v_2.CONNECTED;
        wf.r_2 constraint = cq.b_2.a(networkType, null);
        // The work is enqueued under the fixed name "GroupDataRecoveryWorker" with the KEEP
        // policy.
        workManager.g("GroupDataRecoveryWorker", nf.k_2.KEEP, (nf.x_2) ((nf.x_2.a_2) ((nf.x_2.a_2) cq.a_2.a(GroupDataRecoveryWorker.class, new nf.e_2(constraint, networkType, false, false, false, false, -1L, -1L, jp8.d0_2.W0(new LinkedHashSet())))).e(nf.a_2.LINEAR, 18000000L, TimeUnit.MILLISECONDS)).b());
    }
}
