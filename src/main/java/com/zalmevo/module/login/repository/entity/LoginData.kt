/*
 * Carries the login result that Gson fills from the JSON keys named in @SerializedName and that
 * Android can pass between components as a Parcelable. writeToParcel writes the nine nullable
 * strings in constructor order, and Creator.createFromParcel reads them back by position in that
 * same order. Adding or reordering a field therefore means changing both lists together, or values
 * land in the wrong properties.
 */
package com.zalmevo.module.login.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginData(
    @SerializedName("ACCESS_TOKEN")
    val ACCESS_TOKEN: String?,
    @SerializedName("EXPIRES_IN")
    val EXPIRES_IN: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("openid")
    val openid: String?,
    @SerializedName("unionid")
    val unionid: String?,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(ACCESS_TOKEN)
            writeString(EXPIRES_IN)
            writeString(id)
            writeString(nickname)
            writeString(mobile)
            writeString(avatar)
            writeString(username)
            writeString(openid)
            writeString(unionid)
        }
    }

    class Creator : Parcelable.Creator<LoginData> {
        override fun createFromParcel(parcel: Parcel): LoginData {
            return LoginData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives a null-filled array of the requested size for parcel array reads.
         */
        override fun newArray(size: Int): Array<LoginData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginData> = Creator()
    }
}
