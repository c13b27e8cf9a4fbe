/*
 * Reads and writes call-related preferences and opens the matching settings screens. attachContext
 * must run before setAllowVoiceCall or isPremiumCallAgreed, because both read the lateinit context
 * and would throw if it were still unset. The screen-opening methods use the context passed to
 * them instead, and add a new-task flag when that context is not an Activity.
 */
package app.voip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import callsettings.CallSettingGroup
import com.linecorp.line.settings.base.LineUserSettingsTwoPaneFragmentActivity
import jp.naver.line.androik.R
import jp.naver.line.androik.activity.setting.fragment.SettingsWebViewFragment
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import kotlinx.coroutines.runBlocking
import labs.LabsConfig
import service.ContextService
import service.ServiceRegistry
import settingspage.SettingsPage
import usersettings.SettingsIntentFactory
import usersettings.UserSettingsUpdater
import voipsetting.VoIPSettingModule

class VoIPSettingModuleImpl : VoIPSettingModule, ContextService {

    private lateinit var context: Context

    /**
     * Blocks the calling thread until the update finishes and returns true only for a Success
     * result, so any other result counts as failure.
     */
    override fun setAllowVoiceCall(allow: Boolean): Boolean =
        runBlocking {
            ServiceRegistry.get(context, UserSettingsUpdater)
                .update(UserSettingsUpdater.Request.AllowVoiceCall(allow))
        } is UserSettingsUpdater.Result.Success

    override val isNotiIncomingCallEnabled: Boolean
        get() = GeneralKvStore.getBoolean(GeneralKvKey.NOTI_INCOMING_CALL_ENABLE)

    override val isPremiumCallAgreed: Boolean
        get() {
            // Always false; the labs settings are still read and the context must be attached.
            LabsConfig.current().labFeatures()
            LabsConfig.current().labFeatures()
            context
            return false
        }

    override val loadPriority: Int
        get() = 0

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun openCallSettings(context: Context) {
        val intent = LineUserSettingsTwoPaneFragmentActivity.createDefaultIntent(context)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun openSettings(
        gid: String,
        iid: String,
        context: Context,
        keepEntrypoint: String?,
    ) {
        // Only the common and speech-to-text groups open inside the two-pane calls page with built
        // arguments, and every other group goes to openSettingsFragment.
        if (gid == CallSettingGroup.COMMON.id ||
            gid == CallSettingGroup.SPEECH_TO_TEXT.id
        ) {
            val args = ServiceRegistry.get(context, SettingsIntentFactory)
                .createArguments(gid, iid, null, keepEntrypoint)

            val intent = LineUserSettingsTwoPaneFragmentActivity.createIntent(
                context,
                SettingsPage.CALLS_SETTINGS,
                args,
            )
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            openSettingsFragment(gid, iid, context, keepEntrypoint)
        }
    }

    override fun openSettingsFragment(
        gid: String,
        iid: String,
        context: Context,
        keepEntrypoint: String?,
    ) {
        // The intent comes entirely from SettingsIntentFactory, looked up through the passed
        // context rather than the attached one.
        val intent = ServiceRegistry.get(context, SettingsIntentFactory)
            .createIntent(gid, iid, context, keepEntrypoint)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Builds a web view settings intent for the given url, which may be null, with the need-help
     * label and four false flags passed as they stand.
     */
    override fun createNeedHelpIntent(context: Context, url: Uri?): Intent {
        return SettingsWebViewFragment.createIntent(
            context,
            url,
            R.string.settings_calldiag_button_needhelp,
            false,
            false,
            false,
            false,
        )
    }
}
