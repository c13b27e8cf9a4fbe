/*
 * One shared single-thread executor, so submitted tasks run one at a time in submission order.
 */
package jp.naver.line.androik.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object PostUploadSources {
    @JvmField
    val source: Executor = Executors.newSingleThreadExecutor()
}
