package com.sollaro.tools.mpayment.repository.entity

import q7.c_2

/**
 * Every field is nullable and defaults to null.
 */
data class MiniApp(
    @c_2("amount")
    val amount: String? = null,
    @c_2("goods")
    val goods: String? = null,
    @c_2("mobile")
    val mobile: String? = null,
    @c_2("outOrderId")
    val outOrderId: Int? = null
)
