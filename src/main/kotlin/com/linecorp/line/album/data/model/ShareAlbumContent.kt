/*
 * Passes a single album id between Android components as a Parcelable written as one long.
 */
package com.linecorp.line.album.data.model

import android.os.Parcel
import android.os.Parcelable

data class ShareAlbumContent(val albumId: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(albumId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareAlbumContent> {
            // Must read fields in the order writeToParcel writes them, so a new field goes into
            // both.
            override fun createFromParcel(source: Parcel): ShareAlbumContent = ShareAlbumContent(source.readLong())

            override fun newArray(size: Int): Array<ShareAlbumContent?> = arrayOfNulls(size)
        }
    }
}
