/*
 * True only when an active network exists and reports itself connected; with no active network it
 * gives false.
 */
package fi8

import android.net.ConnectivityManager
import jp.naver.line.androik.LineApplication

object NetworkUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(): Boolean =
        LineApplication.instance!!.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true
}
