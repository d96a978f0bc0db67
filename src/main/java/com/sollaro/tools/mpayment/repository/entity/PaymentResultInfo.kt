package com.sollaro.tools.mpayment.repository.entity

import q7.c_2

/**
 * orderId has no c_2 name; payStatus and orderId are reassignable.
 */
data class PaymentResultInfo(
    @c_2("pay_status")
    var payStatus: String? = null,
    @c_2("user_id")
    val userId: String? = null,
    var orderId: Int? = null
)
