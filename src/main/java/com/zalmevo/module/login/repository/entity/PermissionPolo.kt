package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 登录用来描述权限
 */
@Keep
data class PermissionPolo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("describe")
    val describe: String? = null,
)
