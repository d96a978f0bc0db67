/*
 * Declares a router-registered service that starts a payment from an activity and reports back a
 * message string.
 */
package com.sollaro.tools.ppayment.service

import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.router.IRouterServer

interface IPaymentService : IRouterServer {

    /**
     * 微信支付，支付宝支付
     */
    fun requestPayment(
        activity: CommonActivity,
        callback: (msg: String) -> Unit = {}
    )
}
