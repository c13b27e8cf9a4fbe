/*
 * Registers a receiver with an optional sender permission and the given flags. With a null
 * scheduler, onReceive runs on the main thread, and the call returns any matching sticky
 * broadcast.
 */
package w6

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

object ReceiverRegistry {
    @JvmStatic
    fun register(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        broadcastPermission: String?,
        flags: Int
    ): Intent? = context.registerReceiver(receiver, filter, broadcastPermission, null, flags)
}
