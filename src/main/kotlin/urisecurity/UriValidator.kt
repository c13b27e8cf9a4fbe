/*
 * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test
 * against the app's data directory.
 */
package urisecurity

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/** A file uri into the app's own private data is restricted; content uris go through their provider's grants. */
class UriValidator {
    fun isRestricted(context: Context, uri: Uri): Boolean {
        // Any scheme other than file returns false; a uri with no scheme is treated as a path.
        if (uri.scheme != null && !uri.scheme.equals(ContentResolver.SCHEME_FILE, ignoreCase = true)) {
            return false
        }
        val path = uri.path ?: return false
        val dataDir = File(context.applicationInfo.dataDir).canonicalPath
        val canonical = File(path).canonicalPath
        // The separator keeps a sibling directory from matching: if dataDir is /d/app, then
        // /d/app2/x is not inside it.
        return canonical == dataDir || canonical.startsWith(dataDir + File.separator)
    }

    fun containsRestricted(context: Context, uris: List<Uri>): Boolean = uris.any { isRestricted(context, it) }
}
