/*
 * Logs every Rx error as a warning under a fixed tag and swallows it.
 */
package gq6

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("PostUploadManager", t)
    }
}
