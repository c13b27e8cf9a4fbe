/*
 * A Serializable value of one object id, equal when the ids are equal.
 */
package com.linecorp.line.note.model.obs

import java.io.Serializable

data class NoteOBSMedia(val oid: String) : Serializable
