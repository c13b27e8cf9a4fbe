/*
 * Records, for each settings group name, the wall-clock time it was last synced, in the private
 * settings_sync preferences file. The write runs on Dispatchers.IO, and commit blocks there until
 * the value is saved. KEY tells the service locator how to create an instance.
 */
package settingsync

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceKey

/**
 * Keeps the time each group of the user's settings was last synced.
 */
class SettingsSynchronizer(context: Context) {
    private val preferences = context.getSharedPreferences("settings_sync", Context.MODE_PRIVATE)

    suspend fun sync(settings: String) {
        withContext(Dispatchers.IO) { preferences.edit().putLong(settings, System.currentTimeMillis()).commit() }
    }

    companion object {
        @JvmField
        val KEY = object : ServiceKey<SettingsSynchronizer>() {
            override fun create(context: Context) = SettingsSynchronizer(context)
        }
    }
}
