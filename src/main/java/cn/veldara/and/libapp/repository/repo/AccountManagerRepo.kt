/*
 * Fetches app update information from VersionService and returns the outcome as a Resource. A
 * timeout becomes an Error with code 1001. If mapping the reply fails, the result is a Success
 * that holds no data, only the server's code and message. Any exception thrown along the way also
 * becomes an Error with code 1001, with the exception text as its message.
 */
package cn.veldara.and.libapp.repository.repo

import cn.jf.base.net.base.repository.BaseRepository
import cn.veldara.and.libapp.xupdate.AppUpdateInfo
import mapper.ResourceMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import resource.Resource
import network.ApiResponse
import update.api.VersionService

class AccountManagerRepo : BaseRepository(){

    suspend fun checkAppVersion(map: Map<String, Any>): Resource<AppUpdateInfo> {
        return try {
            // The request waits 200 ms before it starts and is given up after 10 s
            val apiResponse: ApiResponse<AppUpdateInfo>? = withTimeoutOrNull(10000L) {
                delay(200)
                createService(VersionService::class.java).getVersion(map)
            }
            // withTimeoutOrNull gives null once the 10 s limit passes, and the method returns that
            // case directly as an Error.
            if (apiResponse == null) {
                return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            }
            try {
                ResourceMapper.toResource(apiResponse)
            } catch (e: Exception) {
                // Conversion failed: keep only the response's code and message
                Resource.Success(null, apiResponse.code, apiResponse.msg ?: "")
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, e.toString())
        }
    }
}
