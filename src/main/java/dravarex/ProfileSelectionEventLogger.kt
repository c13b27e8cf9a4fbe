/*
 * Sends a button event for the select-profile button on the individual setting dropdown. log
 * builds its extras from the view model's member count, subprofile count and setting status, plus
 * the member summary's extras. It then sends them through the state's event logger.
 */
package dravarex

import eventlog.LogEvent
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel

/**
 * プロフィール選択ボタンのロギング
 **/
class ProfileSelectionEventLogger(private val viewModel: CreateNewGroupViewModel) {
    suspend fun log() {
        val state = viewModel.state
        val amount = viewModel.getMemberCount()
        val subprofileAmount = viewModel.getSubprofileCount()
        val subprofileSettingStatus = viewModel.getSubprofileSettingEnabled()
        val members = viewModel.memberRepository.loadSummary()

        // Summary extras are added after the fixed keys, so on a shared key the summary's value is
        // the one sent.
        val filters = mapOf(
            CreateNewGroupEvents.ParamKey.USER_AMOUNT to amount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
        ) + members.extras()
        state.eventLogger.send(
            LogEvent.ButtonEvent(
                CreateNewGroupEvents.category,
                CreateNewGroupEvents.ScreenName.INDIVIDUAL_SETTING_DROPDOWN,
                CreateNewGroupEvents.ButtonName.SELECT_PROFILE,
                extras = filters
            )
        )
    }
}
