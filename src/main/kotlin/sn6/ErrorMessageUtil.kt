/*
 * Turns a possibly null exception into its localized message text.
 */
package sn6

import android.content.Context

object ErrorMessageUtil {
    // The error's own message when it has one, else "" (the caller then shows its common text).
    @JvmStatic
    fun describe(context: Context, e: Exception?): String = e?.localizedMessage.orEmpty()
}
