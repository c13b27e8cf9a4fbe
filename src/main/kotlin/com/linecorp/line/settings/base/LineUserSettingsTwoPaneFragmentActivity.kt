/*
 * Opens a settings screen that shows, as plain text, the page or group it was asked for. The
 * companion builds a bare intent, and also one that names a page and adds the caller's arguments.
 */
package com.linecorp.line.settings.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import jp.naver.line.androik.R
import settingspage.SettingsPage
import usersettings.SettingsIntentFactory

class LineUserSettingsTwoPaneFragmentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page given, else the settings group given, else the top settings page.
        val shown = intent.getStringExtra(EXTRA_PAGE)
            ?: intent.getStringExtra(SettingsIntentFactory.ARG_GROUP_ID)
            ?: getString(R.string.settings_title)
        setContentView(TextView(this).apply { text = shown })
    }

    companion object {
        const val EXTRA_PAGE = "settings.page"

        fun createDefaultIntent(context: Context): Intent =
            Intent(context, LineUserSettingsTwoPaneFragmentActivity::class.java)

        /**
         * The page goes in by its enum name and the args are merged after it, so an args entry
         * keyed EXTRA_PAGE replaces the page.
         */
        fun createIntent(context: Context, page: SettingsPage, args: Bundle?): Intent =
            createDefaultIntent(context).putExtra(EXTRA_PAGE, page.name).apply {
                if (args != null) putExtras(args)
            }
    }
}
