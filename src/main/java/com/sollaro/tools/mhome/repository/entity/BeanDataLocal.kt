/*
 * Pairs an integer img with a title that Gson can fill, and parcels them as an int followed by a
 * string.
 */
package com.sollaro.tools.mhome.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanDataLocal(
    @SerializedName("img") val img: Int,
    @SerializedName("title") val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(img)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<BeanDataLocal> {
        override fun createFromParcel(parcel: Parcel): BeanDataLocal {
            // The reads follow the write order, and the !! throws if the title was stored as null.
            return BeanDataLocal(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BeanDataLocal?> {
            return arrayOfNulls(size)
        }
    }
}
