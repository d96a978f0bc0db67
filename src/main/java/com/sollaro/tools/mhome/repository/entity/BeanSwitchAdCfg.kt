/*
 * Wraps the JSON list under key ADSwitchConfig; Gson leaves it null when the key is absent.
 */
package com.sollaro.tools.mhome.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanSwitchAdCfg(
    @SerializedName("ADSwitchConfig")
    val aDSwitchConfig: List<ADSwitchConfig>?,
)
