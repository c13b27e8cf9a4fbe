package app.chathistory

import kotlinx.coroutines.delay

/**
 * Body of MessageDataManager.launchDelayedGarbageCollection: waits five seconds,
 * then requests a garbage collection once.
 */
internal suspend fun delayedGcScheduler() {
    delay(5_000)
    System.gc()
}
