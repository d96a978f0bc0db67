/*
 * Notice settings that are only read from JSON with Gson, and never parcelled.
 */
package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also creates a no-argument constructor, and fields
 * missing from the JSON keep these values.
 */
@Keep
data class EntityNoticeConfig(
    @SerializedName(value = "id") var id: Int = 0,
    @SerializedName(value = "pkg") var pkg: String? = null,
    @SerializedName(value = "content") var content: String? = null,
    @SerializedName(value = "showTime") var showTime: String? = null,
    @SerializedName(value = "title") var title: String? = null
)
