/*
 * Gson-mapped signed payment parameters (app id, nonce, package, partner id, prepay id, sign,
 * timestamp), each a nullable string.
 */
package com.sollaro.tools.mpayment.repository.entity

import com.google.gson.annotations.SerializedName

class OrderBean {
    @SerializedName("appid")
    val appid: String? = null
    @SerializedName("noncestr")
    val noncestr: String? = null
    @SerializedName("package")
    val `package`: String? = null
    @SerializedName("partnerid")
    val partnerid: String? = null
    @SerializedName("prepayid")
    val prepayid: String? = null
    @SerializedName("sign")
    val sign: String? = null
    @SerializedName("timestamp")
    val timestamp: String? = null
}
