/*
 * Turns payment actions into network requests and publishes each result through LiveData fields
 * that the UI observes. Each request method builds a parameter map from commonParams(), usually
 * adds the user id and token from the login service, and hands a repository call to doNetRun.
 * doNetRun then routes success or failure into the matching LiveData. In a typical flow,
 * createPaymentOrder publishes to paymentOrder with the pay type attached, getAliPaySignatureInfo
 * sends that type and order id back, and checkPaymentResult reports the outcome. Most calls report
 * errors through paymentError, while createOrder uses createOrderError and loading.
 */
package com.sollaro.tools.mpayment.repository.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ext.commonParams
import cn.jf.base.net.base.repository.BaseViewModel
import com.sollaro.tools.mpayment.repository.entity.AliPaySignatureInfo
import com.sollaro.tools.mpayment.repository.entity.OrderBean
import com.sollaro.tools.mpayment.repository.entity.PaymentOrderInfo
import com.sollaro.tools.mpayment.repository.entity.PaymentResultInfo
import com.sollaro.tools.mpayment.repository.repo.BeanVIPCommend
import com.sollaro.tools.mpayment.repository.repo.RepoPayment
import navigation.AgreementNavigator
import org.json.JSONObject

class ViewModelPayment : BaseViewModel() {

    /**
     * Created on first use, so a ViewModel that never makes a request never builds a repository.
     */
    private val repository: RepoPayment by lazy {
        RepoPayment()
    }

    // 创建的支付订单
    val paymentOrder: MutableLiveData<PaymentOrderInfo> by lazy {
        MutableLiveData()
    }

    // 支付宝支付签名
    val aliPaySignature: MutableLiveData<AliPaySignatureInfo> by lazy {
        MutableLiveData()
    }

    // 支付结果
    val paymentResult: MutableLiveData<PaymentResultInfo> by lazy {
        MutableLiveData()
    }

    // 支付订单
    val order: MutableLiveData<OrderBean> by lazy {
        MutableLiveData()
    }

    // 支付错误
    val paymentError: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    // 会员推荐配置
    val vipCommend: MutableLiveData<BeanVIPCommend> by lazy {
        MutableLiveData()
    }

    // 是否正在创建订单
    val loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    // 创建订单错误
    val createOrderError: MutableLiveData<String> by lazy {
        MutableLiveData()
    }


    /**
     * Both outcomes publish to paymentResult. The requested orderId is written onto the result,
     * replacing any id the response carried, so observers can match the result to the order they
     * asked about.
     */
    fun checkPaymentResult(orderId: Int?) {
        doNetRun(block = {
            val params = commonParams().apply {
                val loginService = AgreementNavigator.loginService()
                // A missing user id or token is sent as an empty string rather than left out, and
                // the other request builders here do the same.
                put("uid", loginService.getUserId() ?: "")
                put("user_auth_code", loginService.getToken() ?: "")
                // A null orderId leaves order_id out of the request entirely.
                orderId?.let { put("order_id", orderId) }
            }
            repository.checkPaymentResult(params)
        }, success = { data: PaymentResultInfo?, _: Int, _: String ->
            data!!.orderId = orderId
            paymentResult.value = (data)
        }, failed = { _, message ->
            paymentError.value = (message)
            // 查询失败时按未支付结果通知
            paymentResult.value = (PaymentResultInfo().apply {
                payStatus = "0"
                this.orderId = orderId
            })
        })
    }

    fun createOrder(payType: String) {
        // Posted before the request starts, and each outcome posts false again, so loading stays
        // true only while the call is in flight.
        loading.postValue(true)
        doNetRun(block = {
            val params = commonParams().apply {
                // These order values are fixed here, and only payType comes from the caller.
                put("month", "1")
                put("payType", payType)
                put("price", 98)
                put("title", "打赏开发者")
            }
            repository.createOrder(params)
        }, success = { order: OrderBean?, _: Int, _: String ->
            this.order.postValue(order)
            loading.postValue(false)
        }, failed = { errorCode, message ->
            createOrderError.postValue(message)
            loading.postValue(false)
        })
    }

    /**
     * 创建支付订单
     * @param orderInfo 创建订单的参数
     */
    fun createPaymentOrder(orderInfo: String?, fromModule: String?) {
        // A null or empty orderInfo only posts an error, and no network call is made.
        if (orderInfo.isNullOrEmpty()) {
            paymentError.postValue("支付异常")
        } else {
            // The block sets this while parsing the JSON and the success lambda reads it, so the
            // parsed pay_type is attached to the created order.
            var payType: String? = null
            doNetRun(block = {
                val params = commonParams().apply {
                    val loginService = AgreementNavigator.loginService()
                    put("uid", loginService.getUserId() ?: "")
                    put("user_auth_code", loginService.getToken() ?: "")
                    // Copies every top-level key of orderInfo into the params, so
                    // {"pay_type":"1","order_id":5} adds both keys and sets payType to "1".
                    // Malformed JSON is only logged, and the request still goes out with just the
                    // user fields and from_module, while payType stays null.
                    try {
                        val jsonObject = JSONObject(orderInfo)
                        val keyIterator = jsonObject.keys()
                        var key: String
                        var value: Any
                        while (keyIterator.hasNext()) {
                            key = keyIterator.next()
                            // opt returns null only for keys that are absent, and a JSON null
                            // arrives as JSONObject.NULL, which is still put.
                            value = jsonObject.opt(key) ?: continue
                            if ("pay_type" == key) {
                                payType = value.toString()
                            }
                            put(key, value)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // from_module is sent only when the caller passes a non-empty name.
                    if (!fromModule.isNullOrEmpty()) {
                        put("from_module", fromModule)
                    }
                }
                repository.createPaymentOrder(params)
            }, success = { data: PaymentOrderInfo?, _: Int, _: String ->
                data!!.payType = payType
                paymentOrder.value = (data)
            }, failed = { _, errorMsg ->
                paymentError.value = (errorMsg)
            })
        }
    }


    /**
     * 获取支付宝签名信息
     */
    fun getAliPaySignatureInfo(paymentOrderInfo: PaymentOrderInfo) {
        doNetRun(block = {
            val params = commonParams().apply {
                val loginService = AgreementNavigator.loginService()
                put("uid", loginService.getUserId() ?: "")
                put("user_auth_code", loginService.getToken() ?: "")
                // pay_again is always "0", and pay_type and order_id are added only when the order
                // carries them, with the id converted to a string.
                put("pay_again", "0")
                paymentOrderInfo.payType?.let { put("pay_type", it) }
                paymentOrderInfo.orderId?.let { put("order_id", it.toString()) }
            }
            repository.getAliPaySignatureInfo(params)
        }, success = { data: AliPaySignatureInfo?, _: Int, _: String ->
            aliPaySignature.value = (data)
        }, failed = { _, errorMsg ->
            paymentError.value = (errorMsg)
        })
    }

    /**
     * Refreshes the signed-in user's info (and with it the VIP state) through the login service.
     */
    fun updateUserInfo(fromPfType: String, fromPfId: String) {
        AgreementNavigator.loginService().updateUserinfo()
    }

    /**
     * 会员推荐
     */
    fun vipRecommend() {
        doNetRun(block = {
            val params = commonParams().apply {
                val loginService = AgreementNavigator.loginService()
                put("uid", loginService.getUserId() ?: "")
                put("user_auth_code", loginService.getToken() ?: "")
            }
            repository.vipRecommend(params)
        }, success = { data: BeanVIPCommend?, _: Int, _: String ->
            vipCommend.postValue(data)
        }, failed = { _, _ ->
            vipCommend.postValue(null)
        })
    }

}
