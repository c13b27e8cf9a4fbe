/*
 * Runs each create-group event logger once against one CreateNewGroupViewModel and checks, in call
 * order, the exact TrackingEvent list that AnalyticsClient records. Every event carries the same
 * parameters: the member count, the repository's extra values and the flag given to the view
 * model.
 */
package dravarex

import analytics.AnalyticsClient
import eventlog.EventLogger
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents.ButtonName
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents.ParamKey
import jp.naver.line.androik.activity.group.member.CreateNewGroupEvents.ScreenName
import jp.naver.line.androik.activity.group.member.CreateNewGroupState
import jp.naver.line.androik.activity.group.member.CreateNewGroupViewModel
import jp.naver.line.androik.activity.group.member.GroupMember
import jp.naver.line.androik.activity.group.member.MemberRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import tracking.TrackingEvent
import tracking.TrackingEvent.ActionType.CLICK
import tracking.TrackingEvent.ActionType.VIEW

class CreateGroupLoggingTest {

    @Test
    fun eachLoggerSendsItsEventWithCountsAndExtras() = runBlocking {
        val analytics = AnalyticsClient()
        // Three members give USER_AMOUNT "3", whatever each member's boolean.
        val members = listOf(GroupMember(true), GroupMember(false), GroupMember(true))
        // These values pass unchanged into every event, including SUBPROFILE_AMOUNT "9" and the
        // extra "entry" key.
        val repository = MemberRepository(members, mapOf("entry" to "chat", ParamKey.SUBPROFILE_AMOUNT to "9"))
        // The final true shows up in every event as SUBPROFILE_SETTING_STATUS "true".
        val vm = CreateNewGroupViewModel(CreateNewGroupState(EventLogger(analytics)), repository, true)

        AddFriendToastEventLogger(vm).log()
        SelectionPopupCustomViewEventLogger(vm).log()
        ProfileSelectionEventLogger(vm).log()
        ConfirmationDialogConfirmEventLogger(vm).log()
        ConfirmationDialogCancelEventLogger(vm).log()

        val params = mapOf(
            ParamKey.USER_AMOUNT to "3",
            ParamKey.SUBPROFILE_AMOUNT to "9",
            ParamKey.SUBPROFILE_SETTING_STATUS to "true",
            "entry" to "chat",
        )
        fun event(screen: String, action: TrackingEvent.ActionType, button: String?) =
            TrackingEvent("create_group", screen, action, button, params)
        // The toast logger and the first dropdown logger send VIEW with no button. The selection
        // and dialog loggers send CLICK with their own button names.
        assertEquals(
            listOf(
                event(ScreenName.NONFRIENDS_SETTING_TOAST, VIEW, null),
                event(ScreenName.INDIVIDUAL_SETTING_DROPDOWN, VIEW, null),
                event(ScreenName.INDIVIDUAL_SETTING_DROPDOWN, CLICK, ButtonName.SELECT_PROFILE),
                event(ScreenName.INDIVIDUAL_SETTING_POPUP, CLICK, ButtonName.OK),
                event(ScreenName.INDIVIDUAL_SETTING_POPUP, CLICK, ButtonName.CANCEL),
            ),
            analytics.sent,
        )
    }
}
