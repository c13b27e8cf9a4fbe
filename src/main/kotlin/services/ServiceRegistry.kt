/*
 * Forwards lookups to ServiceLocator; JvmStatic lets Java callers use get without INSTANCE.
 */
package services

import android.content.Context
import locator.ServiceKey
import locator.ServiceLocator

object ServiceRegistry {
    @JvmStatic
    fun <T : Any> get(context: Context, key: ServiceKey<T>): T = ServiceLocator.get(context, key)
}
