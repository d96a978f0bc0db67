/*
 * Describes one selectable entry with an icon int, a title, a select flag and a signIcon int.
 * select and signIcon are var, so callers can change them in place. Parcelling writes the four
 * fields in declaration order, and createFromParcel reads them back in that same order.
 */
package com.sollaro.tools.mhome.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanFestivalExample(
    @SerializedName("f_icon") val f_icon: Int,
    @SerializedName("f_title") val f_title: String,
    @SerializedName("select") var select: Boolean,
    @SerializedName("signIcon") var signIcon: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(f_icon)
        parcel.writeString(f_title)
        // Parcel here has no boolean write, so select is stored as 1 or 0 and read back as any
        // nonzero value meaning true.
        parcel.writeInt(if (select) 1 else 0)
        parcel.writeInt(signIcon)
    }

    companion object CREATOR : Parcelable.Creator<BeanFestivalExample> {
        override fun createFromParcel(parcel: Parcel): BeanFestivalExample {
            return BeanFestivalExample(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BeanFestivalExample?> {
            return arrayOfNulls(size)
        }
    }
}
