/*
 * Options for the share chat picker. Only canShareToTimeline is required; the rest default to
 * false or null.
 */
package app.share.selectchat

import com.linecorp.line.share.common.model.ChooseSourceService

data class SelectChatActivityData(
    val canShareToTimeline: Boolean,
    val isCreateShortcut: Boolean = false,
    val title: String? = null,
    val chooseSourceService: ChooseSourceService? = null,
    val text: String? = null
)
