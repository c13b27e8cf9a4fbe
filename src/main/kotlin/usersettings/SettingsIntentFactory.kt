/*
 * Builds the extras and the launch intent that open a settings page by group id and item id, with
 * an optional entry point passed along. createIntent starts from the two-pane settings activity's
 * default intent and adds these extras. The companion also serves as the service key.
 */
package usersettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.linecorp.line.settings.base.LineUserSettingsTwoPaneFragmentActivity
import service.ServiceKey

class SettingsIntentFactory {

    fun createArguments(gid: String, iid: String, itemKey: String?, keepEntrypoint: String?): Bundle =
        Bundle().apply {
            putString(ARG_GROUP_ID, gid)
            putString(ARG_ITEM_ID, iid)
            // A null entry point is still put, as a null string extra under its key.
            putString(ARG_KEEP_ENTRYPOINT, keepEntrypoint)
        }

    fun createIntent(gid: String, iid: String, context: Context, keepEntrypoint: String?): Intent =
        LineUserSettingsTwoPaneFragmentActivity.createDefaultIntent(context)
            .putExtras(createArguments(gid, iid, null, keepEntrypoint))

    companion object : ServiceKey<SettingsIntentFactory>() {
        const val ARG_GROUP_ID = "settings.groupId"
        const val ARG_ITEM_ID = "settings.itemId"
        const val ARG_KEEP_ENTRYPOINT = "settings.keepEntrypoint"

        override fun create(context: Context): SettingsIntentFactory = SettingsIntentFactory()
    }
}
