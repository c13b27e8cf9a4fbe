/*
 * Wraps a share source string carried in an intent extra; fromIntent returns null when the extra
 * is absent.
 */
package metadata

import android.content.Intent
import java.io.Serializable

data class ShareMetadata(val source: String) : Serializable {
    companion object {
        private const val EXTRA_SHARE_METADATA = "shareMetadata"

        fun fromIntent(intent: Intent): ShareMetadata? = intent.getStringExtra(EXTRA_SHARE_METADATA)?.let(::ShareMetadata)
    }
}
