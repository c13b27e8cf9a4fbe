/*
 * Sends a button event when cancel is pressed in the individual setting popup. log reads the same
 * counts and setting as the other loggers in this package. It adds the member summary's extras and
 * sends the result through the state's event logger.
 */
package dravarex

import eventlog.LogEvent
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel

/**
 * 確認ダイアログ内キャンセルボタンのロギング
 **/
class ConfirmationDialogCancelEventLogger(private val viewModel: CreateNewGroupViewModel) {
    suspend fun log() {
        val state = viewModel.state
        val amount = viewModel.getMemberCount()
        val subprofileAmount = viewModel.getSubprofileCount()
        val subprofileSettingStatus = viewModel.getSubprofileSettingEnabled()
        val members = viewModel.memberRepository.loadSummary()

        val filters = mapOf(
            CreateNewGroupEvents.ParamKey.USER_AMOUNT to amount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
        ) + members.extras()
        // Each call sends one event built from values read at that moment; nothing is cached
        // between calls.
        state.eventLogger.send(
            LogEvent.ButtonEvent(
                CreateNewGroupEvents.category,
                CreateNewGroupEvents.ScreenName.INDIVIDUAL_SETTING_POPUP,
                CreateNewGroupEvents.ButtonName.CANCEL,
                extras = filters,
            )
        )
    }
}
