/*
 * Declares the login module's server calls for Retrofit. Each is a form-encoded POST whose fields
 * come from the caller's map, and each suspends until the reply is decoded into an ApiResponse of
 * its payload.
 */
package api

import com.zalmevo.module.login.repository.entity.EntityAppConfig
import com.zalmevo.module.login.repository.entity.LoginData
import com.zalmevo.module.login.repository.entity.UserInfoData
import network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    @FormUrlEncoded
    @POST("api/login/wechat")
    suspend fun requestWxLogin(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<LoginData>

    @FormUrlEncoded
    @POST("api/login/token")
    suspend fun requestTokenLogin(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<LoginData>

    @FormUrlEncoded
    @POST("api/config")
    suspend fun getAppConfig(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<List<EntityAppConfig>>

    @FormUrlEncoded
    @POST("api/user/info")
    suspend fun getUserInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<UserInfoData>
}
