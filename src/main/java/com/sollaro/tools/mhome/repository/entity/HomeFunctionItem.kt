package com.sollaro.tools.mhome.repository.entity

import androidx.annotation.Keep
import q7.c_2

/**
 * Every field is nullable, and desc is bound to key "mark", not "desc".
 */
@Keep
data class HomeFunctionItem(
    @c_2("createTime")
    val createTime: String?,
    @c_2("domainPic")
    val domainPic: String?,
    @c_2("group")
    val group: String?,
    @c_2("id")
    val id: String?,
    @c_2("name")
    val name: String?,
    @c_2("sort")
    val sort: Int?,
    @c_2("mark")
    val desc: String?,
)
