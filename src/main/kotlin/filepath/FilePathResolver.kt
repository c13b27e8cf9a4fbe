/*
 * Returns a path only for file-scheme or scheme-less uris; content and other schemes give null.
 */
package filepath

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

object FilePathResolver {
    fun getPath(context: Context, uri: Uri): String? =
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) uri.path else null
}
