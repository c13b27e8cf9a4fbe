/*
 * Fixed strings for create-group analytics: a category plus parameter, screen and button names in
 * nested objects. As const vals they are inlined into callers at compile time.
 */
package jp.naver.line.androik.activity.group.member

object CreateNewGroupEvents {
    const val category = "create_group"

    object ParamKey {
        const val USER_AMOUNT = "user_amount"
        const val SUBPROFILE_AMOUNT = "subprofile_amount"
        const val SUBPROFILE_SETTING_STATUS = "subprofile_setting_status"
    }

    object ScreenName {
        const val NONFRIENDS_SETTING_TOAST = "nonfriends_setting_toast"
        const val INDIVIDUAL_SETTING_POPUP = "individual_setting_popup"
        const val INDIVIDUAL_SETTING_DROPDOWN = "individual_setting_dropdown"
    }

    object ButtonName {
        const val CANCEL = "cancel"
        const val OK = "ok"
        const val SELECT_PROFILE = "select_profile"
    }
}
