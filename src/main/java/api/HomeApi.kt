package api

import com.sollaro.tools.mhome.repository.entity.HomeFunctionItem
import network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The home module's server calls: the tools list and account deletion. */
interface HomeApi {
    /** A GET: with no parameters (logged out) the request still gets its signed query. */
    @GET("api/home/tools")
    suspend fun getHomeData(@QueryMap params: Map<String, String>): ApiResponse<List<HomeFunctionItem>>

    @FormUrlEncoded
    @POST("api/user/delete")
    suspend fun deleteAccount(@FieldMap params: Map<String, String>): ApiResponse<Any>
}
