/*
 * Turns a scheme-less absolute path into a file uri; any other uri only gets its scheme lowercased
 * by normalizeScheme.
 */
package uriutil

import android.net.Uri
import java.io.File

object ShareUriConverter {
    fun convert(uri: Uri): Uri {
        val path = uri.path
        if (uri.scheme == null && path != null && path.startsWith("/")) {
            return Uri.fromFile(File(path))
        }
        return uri.normalizeScheme()
    }
}
