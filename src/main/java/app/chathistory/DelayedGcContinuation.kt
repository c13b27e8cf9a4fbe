package app.chathistory

/**
 * Body of MessageDataManager.launchDelayedGarbageCollection: waits five seconds,
 * then requests a garbage collection once.
 */
internal suspend fun delayedGcScheduler(): Unit { kotlinx.coroutines.delay(5_000) ; System.gc() }
