/*
 * Exposes payment-method selection as an ARouter service: it shows the pay panel and passes the
 * tapped method to the caller as a code string.
 */
package com.sollaro.tools.mpayment.repository.impl

import android.content.Context
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.sollaro.tools.mpayment.repository.ui.dialog.PayPanelDialog
import com.sollaro.tools.ppayment.service.IPaymentService

@Route(path = "/payment/service")
class PaymentServiceImpl: IPaymentService {

    override fun requestPayment(activity: CommonActivity, callback: (payType: String) -> Unit) {
        // The callback is invoked only from these listeners: the Wx listener reports "1" and the
        // AliPay listener "2".
        PayPanelDialog.show(activity, onWxPayClickedListener = {
            callback.invoke("1")
        }, onAliPayClickedListener = {
            callback.invoke("2")
        })
    }

    override fun init(context: Context?) {}
}
