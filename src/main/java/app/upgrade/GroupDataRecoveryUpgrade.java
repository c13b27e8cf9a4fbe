/*
 * An upgrade step whose only work happens at the finish stage. When the held version is at least
 * 10.19.0, it enqueues GroupDataRecoveryWorker once under a unique name. The upgrade and
 * post-upgrade hooks do nothing.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import appupgrade.AppUpgradeTask;
import jp.naver.line.androik.upgrade.task.GroupDataRecoveryWorker;
import kotlin.collections.CollectionsKt;
import version.AppVersion;

public final class GroupDataRecoveryUpgrade implements AppUpgradeTask
{
    /**
     * The bound is inclusive: a version equal to 10.19.0 compares as 0 and still schedules the
     * worker.
     */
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

        if (this.version.compareTo(MIN_VERSION) < 0) {

            return;
        }

        // Needs a connected network; retries with a linear backoff of five hours.
        WorkManager workManager = WorkManagerImpl.getInstance(context);
        NetworkType networkType = NetworkType.CONNECTED;
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        // KEEP leaves any request already queued or running under the same unique name in place,
        // so repeated finishes add no duplicate. 18000000 ms is the five-hour backoff. The
        // Constraints arguments after the network type are passed as false, -1 and an empty set.
        workManager.enqueueUniqueWork("GroupDataRecoveryWorker", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(GroupDataRecoveryWorker.class).setConstraints(new Constraints(networkRequest, networkType, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()))).setBackoffCriteria(BackoffPolicy.LINEAR, 18000000L, TimeUnit.MILLISECONDS).build());
    }
}
