/*
 * createIntent sends a url and a title resource to SettingsWebViewActivity, which sets its title,
 * loads the url into a new WebView and shows it.
 */
package jp.naver.line.androik.activity.setting.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

class SettingsWebViewFragment {

    companion object {
        /**
         * These keys are the only link between the intent and the activity that reads it.
         */
        const val EXTRA_URL = "webview.url"
        const val EXTRA_TITLE_RES_ID = "webview.titleResId"

        fun createIntent(
            context: Context,
            url: Uri?,
            titleResId: Int,
            flag1: Boolean,
            flag2: Boolean,
            flag3: Boolean,
            flag4: Boolean,
        ): Intent = Intent(context, SettingsWebViewActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE_RES_ID, titleResId)
    }
}

class SettingsWebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getIntExtra(SettingsWebViewFragment.EXTRA_TITLE_RES_ID, 0))
        val webView = WebView(this)
        // A null url reads back as null, so the WebView stays empty.
        intent.getParcelableExtra<Uri>(SettingsWebViewFragment.EXTRA_URL)
            ?.let { webView.loadUrl(it.toString()) }
        setContentView(webView)
    }
}
