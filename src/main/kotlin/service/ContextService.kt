/*
 * Contract for a service that exposes a load priority and is given a Context.
 */
package service

import android.content.Context

interface ContextService {
    val loadPriority: Int

    fun attachContext(context: Context)
}
