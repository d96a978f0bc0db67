/*
 * Carries an app audit record that Gson reads from JSON and Android moves through Parcels. Parcel
 * writing is done by hand so that the two nullable Ints survive the round trip.
 */
package com.zalmevo.module.login.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntityAppAudit(
    @SerializedName("channel") val channel: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("is_auth") val isAuth: Int?,
    @SerializedName("update_time") val updateTime: String?,
    @SerializedName("version") val version: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channel)
        dest.writeString(content)
        // A nullable Int is written as a presence flag followed by its value. For example, null
        // writes 0, and 5 writes 1 and then 5.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (isAuth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isAuth)
        }
        // createFromParcel reads fields in exactly this order: two strings, flag and id, flag and
        // isAuth, then two strings. A change here must be made there as well.
        dest.writeString(updateTime)
        dest.writeString(version)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityAppAudit> = object : Parcelable.Creator<EntityAppAudit> {
            override fun createFromParcel(parcel: Parcel): EntityAppAudit {
                return EntityAppAudit(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt()==0)null else parcel.readInt(),
                    if (parcel.readInt()==0)null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<EntityAppAudit?> {
                return arrayOfNulls(size)
            }
        }
    }

}
