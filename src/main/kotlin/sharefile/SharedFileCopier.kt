/*
 * Brings shared content into the app. copyToCache streams a uri's bytes through the
 * ContentResolver into cache/share and returns a file uri. The MIME-type variant chooses the file
 * suffix, and the image path either copies each uri or only converts it, depending on the intent's
 * read grant. A separate helper buckets uris by media type.
 */
package sharefile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import uriutil.ShareUriConverter

/** Copies shared files into the app's cache ("share" folder) through the ContentResolver. */
object SharedFileCopier {
    fun copyToCache(context: Context, uri: Uri, suffix: String, fileName: String?): Uri {
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        // With no name a random UUID is used, so copies do not collide. A given fileName plus
        // suffix overwrites an earlier copy with the same name.
        val file = File(dir, (fileName ?: UUID.randomUUID().toString()) + suffix)
        // A null stream from the resolver becomes a FileNotFoundException naming the uri.
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        // use closes both streams even when the copy throws.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return Uri.fromFile(file)
    }

    fun copyToCacheWithMimeType(context: Context, uri: Uri, mimeType: String?): Uri {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // A null or unknown MIME type gives no extension, so the file has no suffix; image/png
        // gives ".png".
        return copyToCache(context, uri, if (extension == null) "" else ".$extension", null)
    }

    fun createImageItems(context: Context, intent: Intent, uris: List<Uri>): List<Uri> =
        uris.map { uri ->
            if ((intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
                copyToCache(context, uri, ".png", null)
            } else {
                ShareUriConverter.convert(uri)
            }
        }

    /** 0: images, 1: videos, 2: anything else; by the uri's MIME type, in input order. */
    fun groupUrisByMediaType(context: Context, uris: List<Uri>): Map<Int, List<Uri>> =
        uris.groupBy { uri ->
            val type = context.contentResolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            // The resolver's type comes first and the extension lookup is the fallback. Example: a
            // uri ending in clip.mp4 with no provider type resolves to video/mp4, which is bucket
            // 1.
            when {
                type?.startsWith("image/") == true -> 0
                type?.startsWith("video/") == true -> 1
                else -> 2
            }
        }
}
