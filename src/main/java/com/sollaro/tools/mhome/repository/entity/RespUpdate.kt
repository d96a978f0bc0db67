/*
 * Holds an update record read from JSON, filling each property from the key named in its
 * SerializedName annotation, and lets it travel between Android components as a Parcelable.
 * writeToParcel writes all fourteen properties as strings in constructor order, and CREATOR reads
 * them back in that same order, so the two lists must change together.
 */
package com.sollaro.tools.mhome.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RespUpdate (
    @SerializedName("id")
    var id :String? = null,
    @SerializedName("channel")
    var channel :String? = null,
    @SerializedName("version_code")
    var version_code :String = "0",
    @SerializedName("download_url")
    var download_url :String?=null,
    @SerializedName("updatez_size")
    var updatez_size :String = "0",
    @SerializedName("is_force")
    var is_force :String?=null,
    @SerializedName("is_ignorable")
    var is_ignorable :String?=null,
    @SerializedName("is_silent")
    var is_silent :String?=null,
    @SerializedName("is_wifi")
    var is_wifi :String?=null,
    @SerializedName("content")
    var content :String?=null,
    @SerializedName("create_time")
    var create_time :String?=null,
    @SerializedName("update_time")
    var update_time :String?=null,
    @SerializedName("now_status")
    var now_status :String?=null,
    @SerializedName("version_name")
    var version_name :String?=null
):Parcelable{

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(channel)
        // version_code is non-null with a default of "0", so a string is always written here, and
        // createFromParcel relies on that.
        out.writeString(version_code)
        out.writeString(download_url)
        out.writeString(updatez_size)
        out.writeString(is_force)
        out.writeString(is_ignorable)
        out.writeString(is_silent)
        out.writeString(is_wifi)
        out.writeString(content)
        out.writeString(create_time)
        out.writeString(update_time)
        out.writeString(now_status)
        out.writeString(version_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespUpdate> = object : Parcelable.Creator<RespUpdate> {
            override fun createFromParcel(parcel: Parcel): RespUpdate {
                // Reads follow write order exactly. The third and fifth reads are version_code and
                // updatez_size, the only non-null properties, so only those two use !!.
                return RespUpdate(parcel.readString(),parcel.readString(),parcel.readString()!!,parcel.readString(),parcel.readString()!!,parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
            }

            override fun newArray(size: Int): Array<RespUpdate?> {
                // Returns an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }
        }
    }
}
