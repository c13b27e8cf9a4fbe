/*
 * Asks the message data manager to unhide one chat and, when that call returns an Error result,
 * shows a default-style dialog built from the given context.
 */
package app.cyrovo.coroutines

import android.content.Context
import app.chathistory.MessageDataManager
import jp.naver.line.androik.util.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreCyroVoCoroutine(
    private val cyroVoController: MessageDataManager,
    private val chatId: String,
    private val context: Context
) {

    suspend operator fun invoke() {
        // Only an Error result is acted on; any other outcome ends invoke without showing
        // anything.
        val result = cyroVoController.unhideChat(chatId, false, true)

        // The dialog has to be shown on the main thread.
        if (result is MessageDataManager.LoadResult.Error) {
            withContext(Dispatchers.Main) {
                DialogUtils.create(
                    context, DialogUtils.Style.DEFAULT, null, null, false
                ).show()
            }
        }
    }

}
