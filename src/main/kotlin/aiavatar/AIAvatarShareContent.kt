/*
 * Lets a share payload travel through a Parcel: an optional app name plus a list of URI items,
 * each with optional metadata text. Each class writes its fields in a fixed order, and its CREATOR
 * reads them back in the same order, so the two must change together.
 */
package aiavatar

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Not a data class, so two instances with equal contents are still unequal under ==.
 */
class AIAvatarShareContent(val appName: String?, val items: List<AIAvatarItem>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        // Each item is written through AIAvatarItem.writeToParcel. createTypedArrayList below
        // rebuilds the items with AIAvatarItem.CREATOR, and its !! fails only if a null list was
        // written, which a non-null items never gives.
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AIAvatarShareContent> {
            override fun createFromParcel(source: Parcel): AIAvatarShareContent =
                AIAvatarShareContent(source.readString(), source.createTypedArrayList(AIAvatarItem.CREATOR)!!)

            override fun newArray(size: Int): Array<AIAvatarShareContent?> = arrayOfNulls(size)
        }
    }
}

data class AIAvatarItem(val uri: Uri, val metadata: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Uri writes itself in the form Uri.CREATOR reads back, and metadata follows it,
        // matching the read order in createFromParcel.
        uri.writeToParcel(dest, flags)
        dest.writeString(metadata)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AIAvatarItem> {
            override fun createFromParcel(source: Parcel): AIAvatarItem =
                AIAvatarItem(Uri.CREATOR.createFromParcel(source), source.readString())

            override fun newArray(size: Int): Array<AIAvatarItem?> = arrayOfNulls(size)
        }
    }
}
