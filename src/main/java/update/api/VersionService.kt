/*
 * A Retrofit API that fetches app update information with a GET to base/version, sending every map
 * entry as a query parameter.
 */
package update.api

import cn.veldara.and.libapp.xupdate.AppUpdateInfo
import network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface VersionService {

    /**
     * 获取版本信息
     */
    @GET("base/version")
    suspend fun getVersion(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AppUpdateInfo>
}
