/*
 * Sends one view event when the non-friends setting toast is shown. log reads the member count,
 * subprofile count and subprofile setting from the view model. It adds the member summary's extras
 * and passes the map to the state's event logger.
 */
package dravarex

import eventlog.LogEvent
import tracking.TrackingEvent
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel

/**
 * 友だち追加トースト表示のロギング
 **/
class AddFriendToastEventLogger(private val viewModel: CreateNewGroupViewModel) {
    suspend fun log() {
        val state = viewModel.state
        val amount = viewModel.getMemberCount()
        val subprofileAmount = viewModel.getSubprofileCount()
        val subprofileSettingStatus = viewModel.getSubprofileSettingEnabled()
        val members = viewModel.memberRepository.loadSummary()

        // Each value is converted with toString. The summary's extras are merged last, so if they
        // share a key with one of the three fixed keys, their value replaces it.
        val filters = mapOf(
            CreateNewGroupEvents.ParamKey.USER_AMOUNT to amount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
            CreateNewGroupEvents.ParamKey.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
        ) + members.extras()
        state.eventLogger.send(
            LogEvent.ViewEvent(
                CreateNewGroupEvents.category,
                CreateNewGroupEvents.ScreenName.NONFRIENDS_SETTING_TOAST,
                viewActionType = TrackingEvent.ActionType.VIEW,
                filters
            )
        )
    }
}
