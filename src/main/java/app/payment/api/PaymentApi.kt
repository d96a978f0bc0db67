/*
 * Declares payment endpoints as Retrofit suspend calls, each giving its decoded body inside
 * ApiResponse; POST calls send the map as form fields, GET calls as query parameters.
 */
package app.payment.api

import com.sollaro.tools.mpayment.repository.entity.AliPaySignatureInfo
import com.sollaro.tools.mpayment.repository.entity.OrderBean
import com.sollaro.tools.mpayment.repository.entity.PaymentOrderInfo
import com.sollaro.tools.mpayment.repository.entity.PaymentResultInfo
import com.sollaro.tools.mpayment.repository.repo.BeanVIPCommend
import network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps the map parameter types free of wildcards when Retrofit reads them.
 */
@JvmSuppressWildcards
interface PaymentApi {

    /**
     * The leading slash resolves this path from the host root, not from the base URL's path.
     */
    @FormUrlEncoded
    @POST("/api/Order/pay")
    suspend fun payOrder(@FieldMap params: Map<String, Any>): ApiResponse<AliPaySignatureInfo>

    @FormUrlEncoded
    @POST("base/order/create")
    suspend fun createOrder(@FieldMap  params: Map<String, Any>):ApiResponse<OrderBean>

    /**
     * Map keys and values are sent without further encoding, so callers must encode them.
     */
    @GET("api/vip/recommend")
    suspend fun fetchVipRecommend(@QueryMap(encoded = true) params: Map<String, Any>):ApiResponse<BeanVIPCommend>

    @GET("api/order/checkOrder")
    suspend fun checkOrder(@QueryMap(encoded = true) params: Map<String, Any>):ApiResponse<PaymentResultInfo>

    @GET("api/Order/create")
    suspend fun createPaymentOrder(@QueryMap params: Map<String, Any>): ApiResponse<PaymentOrderInfo>

}
