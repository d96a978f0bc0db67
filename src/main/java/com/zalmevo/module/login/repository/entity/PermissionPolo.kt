package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import q7.c_2

/**
 * 登录用来描述权限
 */
@Keep
data class PermissionPolo(
    @c_2("title")
    val title: String? = null,
    @c_2("describe")
    val describe: String? = null,
)
