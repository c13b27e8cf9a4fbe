/*
 * upgrade copies the incoming-call flag from the general key-value store into this feature's
 * preferences on the IO dispatcher, overwriting the stored value on every call. The companion key
 * builds the manager for the service locator.
 */
package incomingcall

import android.content.Context
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceKey

/**
 * The incoming-call feature keeps its own on/off state; the upgrade takes it from the general store.
 */
class IncomingCallFeatureManager(context: Context) {
    private val preferences = context.getSharedPreferences("incoming_call_feature", Context.MODE_PRIVATE)

    suspend fun upgrade() {
        withContext(Dispatchers.IO) {
            // commit writes synchronously, so the value is stored by the time upgrade returns; its
            // result is ignored.
            preferences.edit().putBoolean("enabled", GeneralKvStore.getBoolean(GeneralKvKey.NOTI_INCOMING_CALL_ENABLE)).commit()
        }
    }

    companion object {
        @JvmField
        val KEY = object : ServiceKey<IncomingCallFeatureManager>() {
            override fun create(context: Context) = IncomingCallFeatureManager(context)
        }
    }
}
