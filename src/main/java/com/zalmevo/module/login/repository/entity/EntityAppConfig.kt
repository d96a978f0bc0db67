/*
 * Holds one config entry that Gson reads from JSON and Android stores as a Parcelable.
 * LoginServiceImpl keeps these under "wk_" plus a key and reads code as the setting's value.
 */
package com.zalmevo.module.login.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntityAppConfig(
    @SerializedName("code") val code: String?,
    @SerializedName("createTime") val createTime: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("mark") val mark: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Five nullable strings are written in field order, and createFromParcel reads them back
        // in the same order.
        dest.writeString(code)
        dest.writeString(createTime)
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(mark)
    }

    /**
     * A companion named CREATOR is exposed as the static CREATOR field that Android looks up when
     * it rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EntityAppConfig> {
        override fun createFromParcel(parcel: Parcel): EntityAppConfig {
            return EntityAppConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EntityAppConfig?> {
            return arrayOfNulls(size)
        }
    }
}
