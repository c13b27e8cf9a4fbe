/*
 * Tracks one post upload's id, state and error text, starting as WAITING with no error.
 */
package br6

import java.io.Serializable

class PostUpload(val id: String) : Serializable, Cloneable {
    var state: State = State.WAITING
    var errorMessage: String? = null

    /**
     * Object.clone copies every field, so the copy starts with the same id, state and error text.
     */
    public override fun clone(): PostUpload = super.clone() as PostUpload

    enum class State { WAITING, STARTED, MEDIA_PENDING, PROGRESS, FAILED, FAILED_FILE_SIZE, MEDIA_COMPLETED, INTERRUPTED }
}
