package com.zalmevo.module.login.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import q7.c_2

@Keep
data class UserInfoData(
    @c_2("address")
    val address: String?,
    @c_2("unionId")
    val unionId: String?,
    @c_2("areaCode")
    val areaCode: String?,
    @c_2("createTime")
    val createTime: String?,
    @c_2("channel")
    val channel: String?,
    @c_2("birthday")
    val birthday: String?,
    @c_2("username")
    val username: String?,
    @c_2("description")
    val description: String?,
    @c_2("email")
    val email: String?,
    @c_2("gender")
    val gender: String?,
    @c_2("id")
    val id: String?,
    @c_2("nickname")
    val nickname: String?,
    @c_2("openId")
    val openId: String?,
    @c_2("status")
    val status: String?,
    @c_2("token")
    val token: String?
) : Parcelable {

    /**
     * Every field is nullable, and writeString/readString carry null through, so a missing value
     * comes back as null.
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
     * Returns 0 because the only fields are strings and no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<UserInfoData> {
        override fun createFromParcel(parcel: Parcel): UserInfoData {
            // Arguments are read positionally, so their order must match both the primary
            // constructor and writeToParcel; adding, removing or reordering one field means
            // changing all three together, or every later value shifts.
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

        override fun newArray(size: Int): Array<UserInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
