/*
 * Starts activities under Robolectric and checks the text they show: the package's launcher and
 * two custom app icon splash entries. It also checks that each calendar onboarding page resolves
 * to real resources. shownBy builds an activity from its class name and runs it through setup, and
 * shownText walks the content view depth-first, collecting the text of every TextView.
 */
package jp.naver.line.androik

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import calendar.onboarding.CalendarOnboardingPage
import com.linecorp.line.settings.customappicon.CustomAppIconSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Children are visited in index order, so text comes out in tree order. Views that are neither
     * a TextView nor a ViewGroup add nothing.
     */
    private fun shownText(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownBy(className: String): List<String> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(className) as Class<Activity>
        return shownText(Robolectric.buildActivity(type).setup().get().findViewById<View>(android.R.id.content)!!)
    }

    /** The README's start command runs this test: it starts the launcher named in the manifest and prints what it shows. */
    @Test
    fun launcherStartsAndShowsItsView() {
        val app = RuntimeEnvironment.getApplication()
        // The application Robolectric creates must be the one that LineApplication.instance holds.
        assertSame(app, LineApplication.instance)
        // The launch intent comes from the manifest's launcher entry; !! fails the test if there
        // is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val shown = shownBy(launch.component!!.className)
        println("Launcher ${launch.component!!.className} shows: $shown")
        assertEquals(listOf("androik"), shown)
    }

    @Test
    fun customAppIconEntriesLaunchLikeSplash() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        for (name in listOf("Design1SplashActivity", "CollaborationOpanchuUsagi2SplashActivity")) {
            val className = CustomAppIconSplashActivity::class.java.name + "$" + name
            val component = Intent(RuntimeEnvironment.getApplication(), Class.forName(className)).component!!
            // getActivityInfo throws when the nested class is not declared in the manifest, so
            // this call checks that it is registered.
            pm.getActivityInfo(component, 0)
            assertEquals(listOf("androik"), shownBy(className))
        }
    }

    @Test
    fun calendarOnboardingPagesResolveToResources() {
        val res = RuntimeEnvironment.getApplication().resources
        // There must be exactly these two pages, in this order. Each must resolve a non-empty
        // title and description, an image name ending in ".png", and a drawable with a positive
        // width.
        assertEquals(listOf("PAGE_1", "PAGE_2"), CalendarOnboardingPage.values().map { it.name })
        for (page in CalendarOnboardingPage.values()) {
            assertTrue(res.getString(page.titleTextResId).isNotEmpty())
            assertTrue(res.getString(page.descriptionTextResId).isNotEmpty())
            assertTrue(res.getString(page.imageFileNameTextResId).endsWith(".png"))
            assertTrue(res.getDrawable(page.placeholderImageResId, null).intrinsicWidth > 0)
        }
    }
}
