/*
 * Bridges the payment view model to the Alipay and WeChat SDKs and reports each outcome to
 * subclasses through abstract and open hooks. Observers are registered in onCreate, before
 * super.onCreate runs. A ready order is sent to WeChat or Alipay. A payment order of type "1"
 * requests an Alipay signature. After paying with that signature, the activity asks the view model
 * for the server-side status, and the answer drives onPaySuccess or onPayFailure. Order submission
 * and Alipay success are tracked in analytics, and a per-user order counter is kept in KvStore.
 */
package com.sollaro.tools.mpayment.repository.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.helper.analysis.Analytics
import com.alipay.sdk.app.PayTask
import com.zalmevo.proxy.login.service.ILoginService
import com.sollaro.tools.mpayment.repository.entity.AliPaySignatureInfo
import com.sollaro.tools.mpayment.repository.entity.OrderBean
import com.sollaro.tools.mpayment.repository.entity.PayResult
import com.sollaro.tools.mpayment.repository.entity.PaymentOrderInfo
import com.sollaro.tools.mpayment.repository.entity.PaymentResultInfo
import com.sollaro.tools.mpayment.repository.viewmodel.ViewModelPayment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.AppInitializer
import navigation.AgreementNavigator
import livedata.observe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

abstract class NTBasePaymentActivity : CommonActivity() {
    val viewModel: ViewModelPayment by viewModels()
    protected val loginService: ILoginService by lazy {
        AgreementNavigator.loginService()
    }

    private fun observeViewModel() {
        observe(viewModel.order) {
            payWithOrder(it)
        }
        observe(viewModel.loading) {
            if (it == true) {
                showLoadingDialog()
            } else {
                dismissLoading()
            }
        }
        observe(viewModel.createOrderError) {
            showToast(it)
        }
        viewModel.paymentOrder.observe(this) {
            handlePaymentOrder(it)
        }
        viewModel.aliPaySignature.observe(this) {
            startAliPay(it)
        }
        viewModel.paymentResult.observe(this) {
            handlePaymentResult(it)
        }
        viewModel.paymentError.observe(this) {
            if (it != null) {
                AppInitializer.showToast(it)
            }
        }

        viewModel.vipCommend.observe(this) {
            if (it != null) {
                onVipCommendLoaded()
            }
        }
    }

    private fun dispatchStatus(status: Int?) {
        viewModel.checkPaymentResult(status)
    }

    /**
     * The loading dialog shown here stays up until handlePaymentResult calls refreshPaymentState.
     */
    private fun finishPaymentStep() {
        showLoadingDialog()
    }

    /**
     * Only an exact "Sign=WXPay" package goes to WeChat; a null order or any other package takes
     * the Alipay path.
     */
    private fun payWithOrder(orderBean: OrderBean?) {
       if(orderBean?.`package`== "Sign=WXPay"){
        payWithWeChat(orderBean)
        }else{
        payWithAliPay(orderBean)
    }
    }

    private fun refreshPaymentState() {
        dismissLoading()
    }

    private fun submitPaymentOrder(body: PaymentOrderInfo) {
        viewModel.getAliPaySignatureInfo(body)
    }

    protected abstract fun onPaySuccess(orderId: Int?)

    protected abstract fun onPayFailure(orderId: Int?)

    /**
     * Tracking runs for every payType, but only "1" leads on to a signature request; "2" and any
     * other value stop after tracking.
     */
    private fun handlePaymentOrder(body: PaymentOrderInfo) {
        val payType = body.payType
        trackOrderSubmit(body)
        if ("1" == payType) {
            submitPaymentOrder(body)
        } else if ("2" == payType) {

        }
    }

    /**
     * Only payStatus "1" counts as success; any other value, null included, calls onPayFailure.
     * afterPayStatusQueryComplete runs after either callback.
     */
    private fun handlePaymentResult(bean: PaymentResultInfo) {
        refreshPaymentState()
        if ("1" == bean.payStatus) {
            onPaySuccess(bean.orderId)
            trackPaySuccess("支付宝")
        } else {
            onPayFailure(bean.orderId)
        }
        afterPayStatusQueryComplete()
    }

    /** Called after each pay status query has been answered and handled. */
    protected open fun afterPayStatusQueryComplete() {
    }

    private fun startAliPay(info: AliPaySignatureInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on IO. Its return value is ignored,
        // and the outcome is taken from the status query instead.
        lifecycleScope.launch(Dispatchers.IO) {
            PayTask(this@NTBasePaymentActivity).payV2(info.dataSign, true)
            withContext(Dispatchers.Main) {
                finishPaymentStep()
                // The status query waits one second on the main thread, and checkPaymentResult's
                // answer comes back through paymentResult.
                delay(1000)
                dispatchStatus(info.orderId)
            }
        }
    }

    private fun payWithAliPay(orderBean: OrderBean?) {
        // 支付逻辑放到协程里
        lifecycleScope.launch(Dispatchers.IO) {
            // Unlike startAliPay, this path only checks the SDK result: resultStatus "9000" shows
            // the success message, and no status query or subclass callback follows.
            val result = PayTask(this@NTBasePaymentActivity).payV2(orderBean!!.sign, true)
            val payResult = PayResult(result)
            withContext(Dispatchers.Main) {
                if (payResult.resultStatus == "9000") {
                    showMessage( "支付成功！您的支持就是我们前进的动力")
                } else {
                    showMessage("支付失败！")
                }
            }
        }
    }

    private fun payWithWeChat(orderBean: OrderBean?) {
        // Every PayReq field is copied straight from the order. The WeChat result is not handled
        // in this class.
        val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(this, orderBean?.appid)

        wxAPI.registerApp(orderBean?.appid)
        val req = PayReq()
        req.appId = orderBean?.appid
        req.partnerId = orderBean?.partnerid
        req.prepayId = orderBean?.prepayid
        req.nonceStr = orderBean?.noncestr
        req.timeStamp = orderBean?.timestamp
        req.packageValue = orderBean?.`package`
        req.sign = orderBean?.sign
        wxAPI.sendReq(req)
    }

    protected fun updateUserInfo(fromPfType: String, fromPfId: String) {
        viewModel.updateUserInfo(fromPfType, fromPfId)
    }

    /** Tracks an event the pay page reports, with the label of the module the page was opened from. */
    protected fun reportPayEvent(title: String, fromLabel: String) {
        Analytics.getInstance().track(eventID = title, map = hashMapOf("enter_path" to fromLabel))
    }

    private fun trackOrderSubmit(body: PaymentOrderInfo) {
        // Per-user counter keyed by user id; a stored 2 becomes 3 and is sent as sub_time "3", and
        // a first order reads the default 0 and sends "1".
        val orderNumber = KvStore.getInstance().getInt("box_vip_order_${loginService.getUserId()}", 0).plus(1)
        KvStore.getInstance().putInt("box_vip_order_${loginService.getUserId()}", orderNumber)

        val params = HashMap<String, String>()
        // Falls back to "UNKNOW_GOODS" when either miniApp or its goods is null.
        val goodsValue = body.miniApp?.goods ?: "UNKNOW_GOODS"
        params["sub_type"] = goodsValue
        params["sub_time"] = orderNumber.toString()

        Analytics.getInstance().track(eventID = "Event_Order_Sub", map = params)
    }

    private fun trackPaySuccess(channel: String) {
        val params = HashMap<String, String>()
        params["pay_type"] = channel
        Analytics.getInstance().track(eventID = "Event_Pay_Success", map = params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers are attached before super.onCreate, so they exist before any subclass setup
        // that runs there.
        observeViewModel()
        super.onCreate(savedInstanceState)
    }

    /**
     * Hook that runs each time vipCommend emits a non-null value; by default it does nothing.
     */
    protected open fun onVipCommendLoaded() {

    }
}
