/*
 * The Gson-mapped miniapp block of a payment order; every field defaults to null, so absent JSON
 * keys stay null.
 */
package com.sollaro.tools.mpayment.repository.entity

import com.google.gson.annotations.SerializedName

data class MiniApp(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("goods")
    val goods: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("outOrderId")
    val outOrderId: Int? = null
)
