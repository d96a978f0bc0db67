package com.sollaro.tools.mhome.repository.entity

import androidx.annotation.Keep
import q7.c_2

/**
 * Not Parcelable, unlike its sibling entities. Callers must handle a null list.
 */
@Keep
data class BeanSwitchAdCfg(
    @c_2("ADSwitchConfig")
    val aDSwitchConfig: List<ADSwitchConfig>?,
)
