/*
 * Deletes files by path: a message's content file, any given path, or a cached copy found by file
 * name.
 */
package filestore

import java.io.File

class MessageFile(val filePath: String, val messageId: Long)

/** The chat content files that messages store in the app's files. */
class ContentFileStore {
    fun deleteMessageFile(file: MessageFile) {
        // A missing or undeletable file is ignored, since delete's result is dropped.
        File(file.filePath).delete()
    }

    fun delete(path: String) {
        File(path).delete()
    }
}

/** Cached copies of chat files, kept in dir under the file's name. */
class ChatFileCache(private val dir: File) {
    fun remove(path: String) {
        File(dir, File(path).name).delete()
    }
}
