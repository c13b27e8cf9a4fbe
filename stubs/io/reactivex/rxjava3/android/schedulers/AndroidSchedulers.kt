// Stands in for the Rx Android library's AndroidSchedulers: runs work on the main looper.
package io.reactivex.rxjava3.android.schedulers

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object AndroidSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
}
