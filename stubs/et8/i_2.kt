// Stand-in: kotlinx.coroutines runBlocking(block) under its short name.
package et8

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

object i_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(block: Function2<Any?, Any?, Any?>): Any? = runBlocking(block = block as suspend CoroutineScope.() -> Any?)
}
