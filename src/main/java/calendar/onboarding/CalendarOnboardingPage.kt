/*
 * Describes a fixed set of onboarding pages, each holding Android resource IDs for its title,
 * description, placeholder image and image file name string.
 */
package calendar.onboarding

import jp.naver.line.androik.R

enum class CalendarOnboardingPage(
    val titleTextResId: Int,
    val descriptionTextResId: Int,
    val placeholderImageResId: Int,
    val imageFileNameTextResId: Int
) {
    /**
     * Declaration order sets ordinal and values() order, so PAGE_1 comes before PAGE_2.
     */
    PAGE_1(
        R.string.line_calendar_onboarding_1_title,
        R.string.line_calendar_onboarding_1_desc,
        R.drawable.calendar_ui_impl_onboarding_page1,
        R.string.calendar_ui_impl_onboarding_1_filename
    ),
    PAGE_2(
        R.string.line_calendar_onboarding_2_title,
        R.string.line_calendar_onboarding_2_desc,
        R.drawable.calendar_ui_impl_onboarding_page2,
        R.string.calendar_ui_impl_onboarding_2_filename
    );
}
