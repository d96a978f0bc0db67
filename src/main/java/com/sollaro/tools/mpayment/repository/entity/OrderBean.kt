package com.sollaro.tools.mpayment.repository.entity

import q7.c_2

class OrderBean {
    @c_2("appid")
    val appid: String? = null
    @c_2("noncestr")
    val noncestr: String? = null
    /**
     * Backticks are needed because package is a Kotlin keyword.
     */
    @c_2("package")
    val `package`: String? = null
    @c_2("partnerid")
    val partnerid: String? = null
    @c_2("prepayid")
    val prepayid: String? = null
    @c_2("sign")
    val sign: String? = null
    @c_2("timestamp")
    val timestamp: String? = null
}
