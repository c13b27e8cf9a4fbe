/*
 * Records whether the font setting screen was visited, in a preference store of its own. The
 * companion key tells the service locator how to create it.
 */
package font

import android.content.Context
import locator.ServiceKey
import preference.PreferenceStore

class FontSettingRepository(context: Context) {
    private val store = PreferenceStore(context, "font_setting")

    suspend fun setHasVisitedFontSetting(visited: Boolean) = store.putBoolean("has_visited_font_setting", visited)

    companion object {
        @JvmField
        val KEY = object : ServiceKey<FontSettingRepository>() {
            override fun create(context: Context) = FontSettingRepository(context)
        }
    }
}
