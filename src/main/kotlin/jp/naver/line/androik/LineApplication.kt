/*
 * Starts the process: publishes the instance, opens the key-value store and databases, and runs
 * upgrade steps when the installed version is newer than the stored one.
 */
package jp.naver.line.androik

import android.app.Application
import android.content.Context
import appupgrade.AppUpgradeRunner
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import java.util.concurrent.atomic.AtomicBoolean
import version.AppVersion

class LineApplication : Application() {

    @JvmField
    val deferRedirects = AtomicBoolean(false)

    @JvmField
    val pendingRedirectUrls: MutableList<String> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        // Set first, since helpers elsewhere read instance with !!.
        instance = this
        GeneralKvStore.init(this)
        DatabaseManager.init(this)
        val current = packageManager.getPackageInfo(packageName, 0).versionName!!
        val stored = GeneralKvStore.getString(GeneralKvKey.APP_VERSION)
        // A first install has no stored version and runs no upgrade. An equal or older installed
        // version runs none either.
        if (stored != null && AppVersion.parse(stored) < AppVersion.parse(current)) {
            AppUpgradeRunner.run(this, DatabaseManager.getDatabase(DatabaseType.MESSAGE), AppVersion.parse(stored), AppVersion.parse(current))
        }
        // Saved only after the upgrade returns, so an upgrade that throws leaves the old version
        // in place and is retried at the next start.
        GeneralKvStore.putString(GeneralKvKey.APP_VERSION, current)
    }

    companion object {
        @JvmField
        var instance: LineApplication? = null

        fun from(context: Context): LineApplication = context.applicationContext as LineApplication
    }
}
