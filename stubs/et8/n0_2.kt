// Stand-in: kotlinx.coroutines CoroutineScope(context) under its short name; adds a Job if the context has none.
package et8

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object n0_2 {
    @JvmStatic
    fun a(context: CoroutineContext): kt8.e_2 = kt8.e_2(if (context[Job] != null) context else context + Job())
}
