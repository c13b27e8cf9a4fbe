/*
 * Loads hidden chats on an IO coroutine scope into a holder. Its volatile list makes each
 * replacement visible to other threads.
 */
package jp.naver.line.androik.activity.setting.cyrovo

import app.chathistory.MessageDataManager
import app.cyrovo.coroutines.CyroVoListLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class HiddenChat(val chatId: String)

/** The hidden chats of the settings screen. */
class SettingsHiddenChatsViewModel(val cyroVoSource: MessageDataManager) {
    val cyroVoListHolder = CyroVoListHolder()
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later loads still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each call starts an independent job, and overlapping loads can finish in any order.
     */
    fun loadHiddenChats(): Job = scope.launch { CyroVoListLoader(this@SettingsHiddenChatsViewModel)() }

    class CyroVoListHolder {
        @Volatile
        var chats: List<HiddenChat> = emptyList()
            private set

        fun update(chats: List<HiddenChat>) {
            this.chats = chats
        }
    }
}
