package com.sollaro.tools.mpayment.repository.repo

import com.google.gson.annotations.SerializedName

/** The answer of `api/vip/recommend`: the image of the recommend dialog shown on leaving the VIP centre. */
data class BeanVIPCommend(
    @SerializedName("url") val url: String? = null,
)
