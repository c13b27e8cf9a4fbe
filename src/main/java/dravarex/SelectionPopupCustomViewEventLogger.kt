/*
 * Sends a view event when the profile selection popup is shown, reported under the individual
 * setting dropdown screen name. log reads the counts and the setting from the view model and
 * merges in the member summary's extras. It sends the map through the state's event logger.
 */
package dravarex

import eventlog.LogEvent
import tracking.TrackingEvent
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel

/**
 * プロフィール選択ポップアップ表示のロギング
 **/
class SelectionPopupCustomViewEventLogger(private val viewModel: CreateNewGroupViewModel) {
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
        // Uses the same screen name as the select-profile button event, but as a view event with
        // action type VIEW, so the event kind tells the two apart.
        state.eventLogger.send(
            LogEvent.ViewEvent(
                CreateNewGroupEvents.category,
                CreateNewGroupEvents.ScreenName.INDIVIDUAL_SETTING_DROPDOWN,
                viewActionType = TrackingEvent.ActionType.VIEW,
                filters
            )
        )
    }
}
