/*
 * Wraps five PaymentApi endpoints as suspend calls that return a Resource instead of throwing.
 * Each method follows the same path: wait 200 ms, call the service from createService under a
 * 10-second limit, turn a null response into an error with code 1001, then pass the response to
 * ResourceMapper. Any exception, including a timeout, becomes Resource.Error with code 1001 and
 * the exception text. The methods share no state, so they can be called in any order.
 */
package com.sollaro.tools.mpayment.repository.repo

import app.payment.api.PaymentApi
import cn.jf.base.net.base.repository.BaseRepository
import com.sollaro.tools.mpayment.repository.entity.AliPaySignatureInfo
import com.sollaro.tools.mpayment.repository.entity.OrderBean
import com.sollaro.tools.mpayment.repository.entity.PaymentOrderInfo
import com.sollaro.tools.mpayment.repository.entity.PaymentResultInfo
import mapper.ResourceMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import resource.Resource

class RepoPayment : BaseRepository() {

    /**
     * 检测支付结果
     */
    suspend fun checkPaymentResult(params: Map<String, Any>): Resource<PaymentResultInfo> {
        return try {
            // The 10000 ms limit covers both the 200 ms delay and the request, leaving about 9800
            // ms for the network call. When it expires, withTimeout throws
            // TimeoutCancellationException, an Exception subclass that the outer catch turns into
            // Resource.Error.
            val result = withTimeout(10000L) {
                delay(200L)
                createService(PaymentApi::class.java).checkOrder(params)
            }
            if (result == null) {
                // This return leaves the whole function and skips mapping. It reuses code 1001, so
                // callers cannot tell a null response from a timeout or network failure by code
                // alone.
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            // Mapping failures fall back to an empty result carrying the server's code and message
            try {
                ResourceMapper.toResource(result)
            } catch (e: Exception) {
                // Data is null here, so callers of a Success must still check for missing data.
                Resource.Success(null, result.code, result.msg ?: "")
            }
        } catch (e: Exception) {
            // The message is the exception's toString, for example the timeout exception's class
            // name and text.
            Resource.Error(e, 1001, e.toString())
        }
    }

    /**
     * 创建订单
     */
    suspend fun createOrder(params: Map<String, Any>): Resource<OrderBean> {
        // Same sequence as checkPaymentResult; only the createOrder endpoint and the OrderBean
        // result type differ.
        return try {
            val result = withTimeout(10000L) {
                delay(200L)
                createService(PaymentApi::class.java).createOrder(params)
            }
            if (result == null) {
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            try {
                ResourceMapper.toResource(result)
            } catch (e: Exception) {
                Resource.Success(null, result.code, result.msg ?: "")
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, e.toString())
        }
    }

    /**
     * 创建付款订单
     */
    suspend fun createPaymentOrder(params: Map<String, Any>): Resource<PaymentOrderInfo> {
        // Same sequence again, calling createPaymentOrder and mapping to PaymentOrderInfo.
        return try {
            val result = withTimeout(10000L) {
                delay(200L)
                createService(PaymentApi::class.java).createPaymentOrder(params)
            }
            if (result == null) {
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            try {
                ResourceMapper.toResource(result)
            } catch (e: Exception) {
                Resource.Success(null, result.code, result.msg ?: "")
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, e.toString())
        }
    }

    /**
     * 获取签署信息
     */
    suspend fun getAliPaySignatureInfo(params: Map<String, Any>): Resource<AliPaySignatureInfo> {
        // Calls the payOrder endpoint, and its response is mapped to AliPaySignatureInfo.
        return try {
            val result = withTimeout(10000L) {
                delay(200L)
                createService(PaymentApi::class.java).payOrder(params)
            }
            if (result == null) {
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            try {
                ResourceMapper.toResource(result)
            } catch (e: Exception) {
                Resource.Success(null, result.code, result.msg ?: "")
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, e.toString())
        }
    }

    /**
     * vip推荐
     */
    suspend fun vipRecommend(params: Map<String, Any>): Resource<BeanVIPCommend> {
        // Same sequence, calling fetchVipRecommend and mapping to BeanVIPCommend.
        return try {
            val result = withTimeout(10000L) {
                delay(200L)
                createService(PaymentApi::class.java).fetchVipRecommend(params)
            }
            if (result == null) {
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            try {
                ResourceMapper.toResource(result)
            } catch (e: Exception) {
                Resource.Success(null, result.code, result.msg ?: "")
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, e.toString())
        }
    }

}
