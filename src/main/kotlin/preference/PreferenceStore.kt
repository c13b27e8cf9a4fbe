/*
 * Wraps one private SharedPreferences file with suspend getters and setters whose reads and writes
 * run on Dispatchers.IO. Missing keys read as null or false.
 */
package preference

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A named preference file read and written off the caller's thread.
 */
class PreferenceStore(context: Context, name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    suspend fun getString(key: String): String? = withContext(Dispatchers.IO) { preferences.getString(key, null) }

    suspend fun putString(key: String, value: String) {
        // commit writes synchronously, so the call returns only after the value is saved; its
        // boolean result is not returned.
        withContext(Dispatchers.IO) { preferences.edit().putString(key, value).commit() }
    }

    suspend fun getBoolean(key: String): Boolean = withContext(Dispatchers.IO) { preferences.getBoolean(key, false) }

    suspend fun putBoolean(key: String, value: Boolean) {
        withContext(Dispatchers.IO) { preferences.edit().putBoolean(key, value).commit() }
    }
}
