/*
 * An open activity whose whole screen is a text view showing the app name; subclasses may override
 * onCreate.
 */
package jp.naver.line.androik.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import jp.naver.line.androik.R

open class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.app_name) })
    }
}
