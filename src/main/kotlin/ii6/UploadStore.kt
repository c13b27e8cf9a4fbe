/*
 * Persists the whole upload list as one Java-serialized list in a single app file, overwriting it
 * on every save.
 */
package ii6

import br6.PostUpload
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import jp.naver.line.androik.LineApplication

class UploadStore {
    private val file = File(LineApplication.instance!!.filesDir, "post_uploads")

    @Synchronized
    fun save(uploads: List<PostUpload>) {
        ObjectOutputStream(file.outputStream()).use { it.writeObject(ArrayList(uploads)) }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun load(): List<PostUpload>? {
        // null means nothing was ever saved; a saved empty list loads as empty.
        if (!file.exists()) return null
        return ObjectInputStream(file.inputStream()).use { it.readObject() as List<PostUpload> }
    }
}
