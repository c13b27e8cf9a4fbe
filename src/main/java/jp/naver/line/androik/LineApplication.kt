package jp.naver.line.androik

import android.app.Application
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

class LineApplication : Application() {

    @JvmField
    val deferRedirects = AtomicBoolean(false)

    @JvmField
    val pendingRedirectUrls: MutableList<String> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmField
        var instance: LineApplication? = null

        fun from(context: Context): LineApplication = context.applicationContext as LineApplication
    }
}
