package app.chathistory

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Body of MessageDataManager.asyncWithSemaphore.
 * The suspend body acquires the semaphore, runs the lambda, and releases
 * in a finally block.
 */
internal suspend fun <T> semaphoreAsyncContinuation(semaphore: Semaphore, action: suspend () -> T): T {
    // The permit is released even if action throws or is cancelled.
    return semaphore.withPermit { action() }
}
