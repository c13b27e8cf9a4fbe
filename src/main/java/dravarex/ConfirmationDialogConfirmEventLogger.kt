/*
 * Sends a button event when OK is pressed in the individual setting popup. log collects the member
 * and subprofile counts and the subprofile setting. It merges them with the member summary's
 * extras and hands the map to the state's event logger.
 */
package dravarex

import eventlog.LogEvent
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel

/**
 * 確認ダイアログ内OKボタンのロギング
 **/
class ConfirmationDialogConfirmEventLogger(private val viewModel: CreateNewGroupViewModel) {
    /**
     * Suspending, so it must run in a coroutine; every value is read again on each call rather
     * than kept in the logger.
     */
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
        state.eventLogger.send(
            LogEvent.ButtonEvent(
                CreateNewGroupEvents.category,
                CreateNewGroupEvents.ScreenName.INDIVIDUAL_SETTING_POPUP,
                CreateNewGroupEvents.ButtonName.OK,
                extras = filters
            )
        )
    }
}
