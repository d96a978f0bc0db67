package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import q7.c_2

/**
 * Not Parcelable. The defaults allow a no-argument instance with id 0 and every other field null.
 */
@Keep
data class EntityNoticeConfig(
    @c_2(value = "id") var id: Int = 0,
    @c_2(value = "pkg") var pkg: String? = null,
    @c_2(value = "content") var content: String? = null,
    @c_2(value = "showTime") var showTime: String? = null,
    @c_2(value = "title") var title: String? = null
)
