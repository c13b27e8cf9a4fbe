/*
 * Applies one user-setting change per Request and reports the outcome as a Result instead of
 * throwing. The only request writes the voice-call flag to GeneralKvStore.
 */
package usersettings

import android.content.Context
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import service.ServiceKey

class UserSettingsUpdater {

    suspend fun update(request: Request): Result =
        try {
            // The when covers the sealed Request exhaustively, so adding a request type will not
            // compile until it is handled here.
            when (request) {
                is Request.AllowVoiceCall ->
                    GeneralKvStore.putBoolean(GeneralKvKey.ALLOW_VOICE_CALL, request.allow)
            }
            Result.Success
        } catch (e: Exception) {
            Result.Failure(e)
        }

    sealed class Request {
        data class AllowVoiceCall(val allow: Boolean) : Request()
    }

    sealed class Result {
        object Success : Result()

        data class Failure(val cause: Throwable?) : Result()
    }

    companion object : ServiceKey<UserSettingsUpdater>() {
        override fun create(context: Context): UserSettingsUpdater = UserSettingsUpdater()
    }
}
