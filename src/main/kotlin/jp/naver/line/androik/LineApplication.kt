package jp.naver.line.androik

import android.app.Application
import android.content.Context
import dbaccess.DatabaseManager
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import java.util.concurrent.atomic.AtomicBoolean

class LineApplication : Application() {

    @JvmField
    val deferRedirects = AtomicBoolean(false)

    @JvmField
    val pendingRedirectUrls: MutableList<String> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        instance = this
        GeneralKvStore.init(this)
        DatabaseManager.init(this)
    }

    companion object {
        @JvmField
        var instance: LineApplication? = null

        fun from(context: Context): LineApplication = context.applicationContext as LineApplication
    }
}
