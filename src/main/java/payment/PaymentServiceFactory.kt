package payment

import com.alibaba.android.arouter.launcher.ARouter
import com.sollaro.tools.ppayment.service.IPaymentService

/** Looks up the payment module's service (`/payment/service`); null when the module is absent. */
class PaymentServiceFactory {
    fun create(): IPaymentService? =
        ARouter.getInstance().build("/payment/service").navigation() as? IPaymentService
}
