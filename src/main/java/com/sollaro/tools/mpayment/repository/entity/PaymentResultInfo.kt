package com.sollaro.tools.mpayment.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * orderId has no @SerializedName name; payStatus and orderId are reassignable.
 */
data class PaymentResultInfo(
    @SerializedName("pay_status")
    var payStatus: String? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    var orderId: Int? = null
)
