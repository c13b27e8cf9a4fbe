/*
 * Forwards lookups to ServiceLocator and returns a non-null service for the key.
 */
package service

import android.content.Context
import locator.ServiceLocator

typealias ServiceKey<T> = locator.ServiceKey<T>

object ServiceRegistry {
    fun <T : Any> get(context: Context, key: ServiceKey<T>): T = ServiceLocator.get(context, key)
}
