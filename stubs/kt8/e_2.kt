// Stand-in: kotlinx.coroutines.internal.ContextScope, a scope over the given context.
package kt8

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class e_2(override val coroutineContext: CoroutineContext) : CoroutineScope
