/*
 * Entry point for call settings: turning voice calls on or off, reading the incoming-call
 * notification and premium-call agreement flags, opening settings screens and building a help
 * intent. Its service key creates VoIPSettingModuleImpl.
 */
package voipsetting

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.voip.VoIPSettingModuleImpl
import service.ServiceKey

interface VoIPSettingModule {
    fun setAllowVoiceCall(allow: Boolean): Boolean

    val isNotiIncomingCallEnabled: Boolean

    val isPremiumCallAgreed: Boolean

    fun openCallSettings(context: Context)

    fun openSettings(gid: String, iid: String, context: Context, keepEntrypoint: String?)

    fun openSettingsFragment(gid: String, iid: String, context: Context, keepEntrypoint: String?)

    fun createNeedHelpIntent(context: Context, url: Uri?): Intent

    companion object : ServiceKey<VoIPSettingModule>() {
        override fun create(context: Context): VoIPSettingModule = VoIPSettingModuleImpl()
    }
}
