package com.sollaro.tools.mhome.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @property channel 渠道
 */
@Keep
data class ADSwitchConfig(
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("check_enable")
    val checkEnable: Int?,
    @SerializedName("normal_enable")
    val normalEnable: Int?
)
