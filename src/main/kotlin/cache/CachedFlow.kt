package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Replays the latest cached value on collect, then each update.
 */
class CachedFlow<T>(private val latest: StateFlow<T>) : Flow<T> by latest
