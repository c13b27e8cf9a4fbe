/*
 * Cancels posted notifications by id and tag. The companion is the service key, and it creates the
 * implementation backed by the system NotificationManager.
 */
package up6

import android.app.NotificationManager
import android.content.Context
import sc0.ServiceKey

interface NotificationService {
    fun cancel(id: Int, tag: String)

    companion object KEY : ServiceKey<NotificationService>() {
        override fun create(context: Context): NotificationService = SystemNotificationService(context)
    }
}

private class SystemNotificationService(private val context: Context) : NotificationService {
    override fun cancel(id: Int, tag: String) {
        // NotificationManager.cancel takes the tag first, so the arguments are swapped here.
        context.getSystemService(NotificationManager::class.java)!!.cancel(tag, id)
    }
}
