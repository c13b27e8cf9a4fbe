// Stands in for the Rx library's ExecutorScheduler: hands on to RxJava 3's Schedulers.from(executor).
package c48

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor

class ExecutorScheduler(executor: Executor) : Scheduler() {
    private val scheduler = Schedulers.from(executor)

    override fun createWorker(): Worker = scheduler.createWorker()
}
