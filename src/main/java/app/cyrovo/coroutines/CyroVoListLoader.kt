/*
 * Fetches the hidden chats from the view model's source and pushes that list into the view model's
 * list holder.
 */
package app.cyrovo.coroutines

import jp.naver.line.androik.activity.setting.cyrovo.SettingsHiddenChatsViewModel

class CyroVoListLoader(private val viewModel: SettingsHiddenChatsViewModel) {

    suspend operator fun invoke() {
        val chats = viewModel.cyroVoSource.loadHiddenChats()

        viewModel.cyroVoListHolder.update(chats)
    }

}
