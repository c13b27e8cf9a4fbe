/*
 * Checks the call tone module and the call settings module. The tone module is built over a flow
 * of contacts and maps each contact's ring and ring-back settings to tones, either for one user or
 * as the list of friends who have one. The settings module comes from the service registry, reads
 * and writes the key-value store, and starts settings screens. The tests launch those screens
 * under Robolectric to read the text they show.
 */
package app.voip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import callsettings.CallSettingGroup
import com.linecorp.line.settings.base.LineUserSettingsTwoPaneFragmentActivity
import contact.ContactEntity
import contact.ToneSetting
import jp.naver.line.androik.R
import jp.naver.line.androik.activity.SplashActivity
import jp.naver.line.androik.activity.setting.fragment.SettingsWebViewActivity
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceRegistry
import tone.Tone
import tone.ToneAssignedFriend
import tone.ToneType
import usersettings.SettingsIntentFactory
import voipsetting.VoIPSettingModule

@RunWith(RobolectricTestRunner::class)
class VoipTest {

    /**
     * A contact's fourth value is its ring tone and its fifth the ring-back tone: Ann has only a
     * ring preset, Bob only a ring-back custom tone, and Cid neither.
     */
    private val custom = ToneSetting.Custom("c1", "Song", "Band", "http://thumb")
    private val ann = ContactEntity("u1", "Ann", "/p/ann", ToneSetting.Preset("p7"), null)
    private val bob = ContactEntity("u2", "Bob", null, null, custom)
    private val cid = ContactEntity("u3", "Cid", null, null, null)

    @Test
    fun userToneFlowEmitsTheContactsToneOrNull() = runBlocking {
        val tones = VoIPToneModuleImpl(MutableStateFlow(listOf(ann, bob, cid)))
        assertEquals(Tone.Preset("p7"), tones.userToneFlow("u1", ToneType.RING).first())
        // A missing tone, like an unknown user, still emits null, so first() returns null.
        assertEquals(null, tones.userToneFlow("u1", ToneType.RING_BACK).first())
        assertEquals(Tone.Custom("c1", "Song", "Band", "http://thumb"), tones.userToneFlow("u2", ToneType.RING_BACK).first())
        assertEquals(null, tones.userToneFlow("u3", ToneType.RING).first())
        assertEquals(null, tones.userToneFlow("nobody", ToneType.RING).first())
    }

    @Test
    fun toneAssignedFriendsFlowKeepsFriendsWithATonePerList() = runBlocking {
        val contacts = MutableStateFlow(listOf(ann, bob, cid))
        val tones = VoIPToneModuleImpl(contacts)
        assertEquals(
            listOf(ToneAssignedFriend("u2", "Bob", null, Tone.Custom("c1", "Song", "Band", "http://thumb"))),
            tones.toneAssignedFriendsFlow(ToneType.RING_BACK).first(),
        )
        // A new list makes the flow emit again. Friends keep the contacts' order, so Bob comes
        // before Ann, and Cid, with no tone, is left out.
        contacts.value = listOf(bob.copy(ringTone = ToneSetting.Preset("p1")), cid, ann)
        assertEquals(
            listOf(ToneAssignedFriend("u2", "Bob", null, Tone.Preset("p1")), ToneAssignedFriend("u1", "Ann", "/p/ann", Tone.Preset("p7"))),
            tones.toneAssignedFriendsFlow(ToneType.RING).first(),
        )
        contacts.value = listOf(cid)
        // With no contact holding a tone, the flow emits an empty list.
        assertEquals(emptyList<ToneAssignedFriend>(), tones.toneAssignedFriendsFlow(ToneType.RING).first())
    }

    @Test
    fun callSettingsModuleFromTheLookup() {
        val app = RuntimeEnvironment.getApplication()
        val module = ServiceRegistry.get(app, VoIPSettingModule)
        assertTrue(module.setAllowVoiceCall(false))
        assertFalse(GeneralKvStore.getBoolean(GeneralKvKey.ALLOW_VOICE_CALL))
        // Read from the store on each access, so the later write shows at once; the value is true
        // before any write.
        assertTrue(module.isNotiIncomingCallEnabled)
        GeneralKvStore.putBoolean(GeneralKvKey.NOTI_INCOMING_CALL_ENABLE, false)
        assertFalse(module.isNotiIncomingCallEnabled)
        assertFalse(module.isPremiumCallAgreed)

        // nextStartedActivity takes the oldest recorded start off the queue, so each start below
        // is read exactly once.
        val started = shadowOf(app)
        module.openCallSettings(app)
        val top = started.nextStartedActivity
        assertEquals(LineUserSettingsTwoPaneFragmentActivity::class.java.name, top.component!!.className)
        // Started from the application context, the intent must carry FLAG_ACTIVITY_NEW_TASK;
        // started from an activity below, it must not.
        assertTrue(top.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf("Settings"), shown(top))

        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (group in CallSettingGroup.values()) {
            // Every call setting group id opens the calls screen and keeps the given entry point.
            module.openSettings(group.id, "item", activity, "entry")
            val calls = started.nextStartedActivity
            assertEquals(0, calls.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
            assertEquals("entry", calls.getStringExtra(SettingsIntentFactory.ARG_KEEP_ENTRYPOINT))
            assertEquals(listOf("CALLS_SETTINGS"), shown(calls))
        }
        // An id outside the call groups opens its own screen and passes the item id.
        module.openSettings("ringtone", "item", app, null)
        val other = started.nextStartedActivity
        assertTrue(other.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("item", other.getStringExtra(SettingsIntentFactory.ARG_ITEM_ID))
        assertEquals(listOf("ringtone"), shown(other))
        module.openSettingsFragment("ringtone", "item", activity, null)
        assertEquals(0, started.nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val help = module.createNeedHelpIntent(app, Uri.parse("https://help.example/calls"))
        // The help intent opens the web view screen, titled with the need-help string and loading
        // the given uri; with no uri, the webview.url extra is null.
        val web = Robolectric.buildActivity(SettingsWebViewActivity::class.java, help).setup().get()
        assertEquals(app.getString(R.string.settings_calldiag_button_needhelp), web.title)
        assertEquals("https://help.example/calls", shadowOf(content(web) as WebView).lastLoadedUrl)
        assertEquals(null, module.createNeedHelpIntent(app, null).getParcelableExtra<Uri>("webview.url"))
    }

    @Test(expected = UninitializedPropertyAccessException::class)
    fun premiumCallNeedsTheContextAttached() {
        // On an instance never given a context, reading this hits an uninitialised lateinit
        // property.
        VoIPSettingModuleImpl().isPremiumCallAgreed
    }

    /**
     * The screen's root view is the first child of the content frame.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    private fun shown(intent: Intent): List<String> {
        // Launches the settings activity with the intent and returns the text of its root view,
        // which names the screen shown.
        val activity: Activity = Robolectric.buildActivity(LineUserSettingsTwoPaneFragmentActivity::class.java, intent).setup().get()
        return listOf((content(activity) as TextView).text.toString())
    }
}
