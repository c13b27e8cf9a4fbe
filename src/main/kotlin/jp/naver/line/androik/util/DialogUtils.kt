/*
 * Builds an alert dialog with one OK button that only dismisses it. An empty message stays empty,
 * since only null falls back to the default text.
 */
package jp.naver.line.androik.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import jp.naver.line.androik.R

object DialogUtils {
    enum class Style { DEFAULT }

    /** With no message, the dialog shows the generic error text. */
    @JvmStatic
    fun create(context: Context, style: Style, title: CharSequence?, message: CharSequence?, cancelable: Boolean): Dialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message ?: context.getString(R.string.dialog_default_error))
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(cancelable)
            .create()
}
