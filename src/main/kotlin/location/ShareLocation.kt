/*
 * Passes a latitude and longitude pair between Android components as a Parcelable.
 */
package location

import android.os.Parcel
import android.os.Parcelable

data class ShareLocation(val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareLocation> {
            // Kotlin evaluates arguments left to right, so latitude is read first, matching the
            // write order; swapping either side would swap the coordinates.
            override fun createFromParcel(source: Parcel): ShareLocation =
                ShareLocation(source.readDouble(), source.readDouble())

            override fun newArray(size: Int): Array<ShareLocation?> = arrayOfNulls(size)
        }
    }
}
