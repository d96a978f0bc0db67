/*
 * Maps one home function record from JSON with every field nullable, so absent keys leave null.
 * The JSON key mark is bound to desc, and it is not parcelable.
 */
package com.sollaro.tools.mhome.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeFunctionItem(
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("domainPic")
    val domainPic: String?,
    @SerializedName("group")
    val group: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("mark")
    val desc: String?,
)
