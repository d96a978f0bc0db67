/*
 * Holds a user profile as fifteen nullable strings, which Gson fills from the JSON keys given in
 * each @SerializedName and which Android can pass between components as a Parcelable.
 * writeToParcel writes every field in constructor order, and CREATOR.createFromParcel reads them
 * back by position into the constructor, so both orders must match exactly. @Keep stops code
 * shrinkers from removing or renaming the class.
 */
package com.zalmevo.module.login.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoData(
    @SerializedName("address")
    val address: String?,
    @SerializedName("unionId")
    val unionId: String?,
    @SerializedName("areaCode")
    val areaCode: String?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("openId")
    val openId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("token")
    val token: String?
) : Parcelable {

    /**
     * Fields are written without tags, so adding, removing or reordering a property needs the same
     * change in createFromParcel, or values land in the wrong fields; writeString accepts null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(unionId)
        out.writeString(areaCode)
        out.writeString(createTime)
        out.writeString(channel)
        out.writeString(birthday)
        out.writeString(username)
        out.writeString(description)
        out.writeString(email)
        out.writeString(gender)
        out.writeString(id)
        out.writeString(nickname)
        out.writeString(openId)
        out.writeString(status)
        out.writeString(token)
    }

    /**
     * Zero means the parcel holds no file descriptors, only strings.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<UserInfoData> {
        override fun createFromParcel(parcel: Parcel): UserInfoData {
            // Each readString takes the next written value, so the fifteenth argument, token,
            // receives the fifteenth string written.
            return UserInfoData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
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
         * Returns a null-filled array of the requested size for unparceling arrays.
         */
        override fun newArray(size: Int): Array<UserInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
