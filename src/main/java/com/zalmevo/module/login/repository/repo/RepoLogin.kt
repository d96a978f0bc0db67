/*
 * Wraps the login endpoints of ApiService and saves app config entries locally. Each public
 * request method hands its parameter map to doNet, which builds the service with createService,
 * calls the matching endpoint and returns a Resource. keepConfig writes each config entry into
 * KvStore on the IO dispatcher.
 */
package com.zalmevo.module.login.repository.repo

import cn.jf.base.net.base.repository.BaseRepository
import cn.veltavio.fmmkv.KvStore
import com.zalmevo.module.login.repository.entity.EntityAppConfig
import com.zalmevo.module.login.repository.entity.LoginData
import com.zalmevo.module.login.repository.entity.UserInfoData
import api.ApiService
import network.ApiResponse
import mapper.ResourceMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import resource.Resource

class RepoLogin : BaseRepository() {
    suspend fun requestWxLogin(hashMap: Map<String, Any>): Resource<LoginData> {
        // Uses the default 200 ms delay, as do the other request methods.
        return doNet(hashMap) {
            createService(ApiService::class.java).requestWxLogin(it)
        }
    }

    suspend fun requestTokenLogin(hashMap: Map<String, Any>): Resource<LoginData> {
        return doNet(hashMap) {
            createService(ApiService::class.java).requestTokenLogin(it)
        }
    }

    suspend fun getAppConfig(hashMap: Map<String, Any>): Resource<List<EntityAppConfig>> {
        return doNet(hashMap) {
            createService(ApiService::class.java).getAppConfig(it)
        }
    }

    suspend fun getUserInfo(hashMap: Map<String, Any>): Resource<UserInfoData> {
        return doNet(hashMap) {
            createService(ApiService::class.java).getUserInfo(it)
        }
    }

    suspend fun keepConfig(list: List<EntityAppConfig>?) {
        withContext(Dispatchers.IO) {
            list?.let { configs ->
                for (i in configs.indices) {
                    // The key is "wk_" plus the entry's name, so a later entry with the same name
                    // overwrites an earlier one; a null list writes nothing.
                    KvStore.getInstance().putParcelableIn("fdata_engine_login_common", "wk_" + configs[i].name, configs[i])
                }
            }
        }
    }

    // Runs the request after a short delay within a 10 s timeout and maps the response;
    // any failure but the caller's cancellation is turned into an error result with code 1001.
    private suspend inline fun <T> doNet(
        map: Map<String, Any>,
        dataDelay: Long = 200L,
        crossinline block: suspend (Map<String, Any>) -> ApiResponse<T>?
    ): Resource<T> {
        return try {
            // The timeout throws an Exception that the outer catch handles, and the delay counts
            // toward it, leaving about 9800 ms for the call.
            val response = withTimeout(10000L) {
                delay(dataDelay)
                block(map)
            } ?: return Resource.Error(Exception("block()==null"), 1001, "block()==null")
            try {
                ResourceMapper.toResource(response)
            } catch (e: Exception) {
                // If mapping throws, the result is a success with no data that keeps the server's
                // code, and the message becomes empty when msg is null.
                Resource.Success(null, response.code, response.msg ?: "")
            }
        } catch (e: Exception) {
            // A cancelled caller is cancelled on; only its own timeout becomes an error result.
            currentCoroutineContext().ensureActive()
            // The message is e.toString(), so it holds the exception class name as well as its
            // message.
            Resource.Error(e, 1001, e.toString())
        }
    }
}
