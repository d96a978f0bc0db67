package com.sollaro.tools.mpayment.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * payType alone has no @SerializedName name and is a var.
 */
data class PaymentOrderInfo(
    @SerializedName("miniapp")
    val miniApp: MiniApp? = null,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("pay_fee")
    val payFee: String? = null,
    @SerializedName("serial_id")
    val serialId: String? = null,
    var payType: String? = null
)
