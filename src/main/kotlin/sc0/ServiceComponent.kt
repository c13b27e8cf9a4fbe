/*
 * Contract for a component that has a load priority and is given a Context.
 */
package sc0

import android.content.Context

interface ServiceComponent {
    fun getLoadPriority(): Int

    fun attachContext(context: Context)
}
