/*
 * Runs the upgrade tasks between two versions and checks which tasks run, how the application
 * start triggers them, and what work the group recovery task schedules. The upgrade helper is
 * shared with the task tests in this package, and it waits for each task's coroutines before
 * returning.
 */
package app.upgrade

import android.database.sqlite.SQLiteDatabase
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import appupgrade.AppUpgradeRunner
import appupgrade.AppUpgradeTask
import jp.naver.line.androik.LineApplication
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import jp.naver.line.androik.upgrade.task.GroupDataRecoveryWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import version.AppVersion

/** Runs the upgrade tasks between two versions and waits for the work they launched. */
fun upgrade(from: String, to: String): List<AppUpgradeTask> {
    // SQLiteDatabase.create(null) gives an in-memory database opened just for this run.
    val tasks = AppUpgradeRunner.run(RuntimeEnvironment.getApplication(), SQLiteDatabase.create(null), AppVersion.parse(from), AppVersion.parse(to))
    runBlocking {
        for (task in tasks) {
            // Tasks with no public scope field are skipped. For the rest, joining the job's
            // children waits for the work they launched, and a cancelled job is reported as that
            // task failing.
            val scope = runCatching { task.javaClass.getField("scope").get(task) as CoroutineScope }.getOrNull() ?: continue
            scope.coroutineContext.job.children.forEach { it.join() }
            assertFalse("${task.javaClass.simpleName} failed", scope.coroutineContext.job.isCancelled)
        }
    }
    return tasks
}

@RunWith(RobolectricTestRunner::class)
class AppUpgradeRunnerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun upgradeRunsTheTasksAboveFromUpToTo() {
        val ran = upgrade("10.3.0", "13.0.0").map { it.javaClass.simpleName }
        // Compared as an ordered list, so both the set of tasks and their sequence are fixed; the
        // 13.0.0 task shows that the target version is included.
        assertEquals(listOf("UpgradeV11_0_0Task", "SearchCacheUpgrade", "UpgradeV13_0_0Task", "GroupDataRecoveryUpgrade"), ran)
    }

    @Test
    fun appStartUpgradesFromTheStoredVersionOnlyAfterAnUpdate() {
        // The stored version already equals 26.2.0, so this onCreate sees no update and the
        // login-only 26.2.0 task does not run.
        assertEquals("26.2.0", GeneralKvStore.getString(GeneralKvKey.APP_VERSION))
        GeneralKvStore.putBoolean(GeneralKvKey.LOGGED_IN, true)
        (app as LineApplication).onCreate()
        assertFalse(app.getSharedPreferences("settings_sync", 0).contains("home_notification"))

        // An older stored version makes onCreate upgrade from it and then store 26.2.0.
        GeneralKvStore.putString(GeneralKvKey.APP_VERSION, "26.1.9")
        app.onCreate()
        assertTrue(app.getSharedPreferences("settings_sync", 0).contains("home_notification"))
        assertEquals("26.2.0", GeneralKvStore.getString(GeneralKvKey.APP_VERSION))
    }

    @Test
    fun groupDataRecoveryIsScheduledOnceFrom10_19_0() {
        val works = WorkManagerImpl.getInstance(app).uniqueWork
        // Reaching 10.19.0 from below schedules nothing; upgrading from 10.19.0 enqueues the
        // unique work, and a second run keeps the same entry rather than replacing it.
        upgrade("10.18.9", "10.19.0")
        assertTrue(works.isEmpty())
        upgrade("10.19.0", "10.20.0")
        val first = works["GroupDataRecoveryWorker"]!!.single()
        upgrade("10.19.0", "10.20.0")
        assertSame(first, works["GroupDataRecoveryWorker"]!!.single())
        assertEquals(GroupDataRecoveryWorker::class.java.name, first.workSpec.workerClassName)
        assertEquals(NetworkType.CONNECTED, first.workSpec.constraints.requiredNetworkType)
        assertEquals(BackoffPolicy.LINEAR, first.workSpec.backoffPolicy)
        assertEquals(18_000_000L, first.workSpec.backoffDelayDuration)
    }
}
