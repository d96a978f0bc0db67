package com.sollaro.tools.mpayment.repository.entity

import q7.c_2

/**
 * payType alone has no c_2 name and is a var.
 */
data class PaymentOrderInfo(
    @c_2("miniapp")
    val miniApp: MiniApp? = null,
    @c_2("order_id")
    val orderId: Int? = null,
    @c_2("pay_fee")
    val payFee: String? = null,
    @c_2("serial_id")
    val serialId: String? = null,
    var payType: String? = null
)
