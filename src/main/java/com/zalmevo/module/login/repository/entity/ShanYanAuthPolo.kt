/*
 * Wraps the single non-null token string that Gson maps from the JSON key token.
 */
package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShanYanAuthPolo(
    @SerializedName("token")
    val token: String
)
