/*
 * Fetches video-analysis and watermark-help results from OrcApi and wraps each outcome in a
 * Resource. Both methods follow one path: a delayed, time-limited call through createService, then
 * mapping of the response body by ResourceMapper. A thrown exception or a null response becomes
 * Resource.Error with code 1001, while a body that is missing or fails to map becomes
 * Resource.Failure with the response's message and code.
 */
package com.sollaro.tools.mhome.repository.repo

import api.OrcApi
import cn.jf.base.net.base.repository.BaseRepository
import com.sollaro.tools.mhome.repository.entity.WatermarkPolo
import mapper.ResourceMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import resource.Resource

class RepoOrc : BaseRepository() {

    // Waits 200 ms, then calls the API within a 10 s timeout
    suspend fun requestVideoAnalysis(params: HashMap<String, Any>): Resource<String> =
        try {
            // A timeout throws TimeoutCancellationException, which is an Exception, so the outer
            // catch turns it into Resource.Error with code 1001.
            val response = withTimeout(10000L) {
                delay(200L)
                createService(OrcApi::class.java).videoAnalysis(params)
            }
            if (response == null) {
                Resource.Error(Exception("block()==null"), 1001, "block()==null")
            } else {
                try {
                    // A null body makes !! throw, so that case falls to the Failure branch below
                    // and never reaches the mapper.
                    ResourceMapper.toResource(response.body()!!)
                } catch (e: Exception) {
                    Resource.Failure(null, response.message(), response.code())
                }
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, "$e")
        }

    // Waits 200 ms, then calls the API within a 10 s timeout
    suspend fun requestWatermarkHelp(params: HashMap<String, Any>): Resource<List<WatermarkPolo>> =
        try {
            val response = withTimeout(10000L) {
                delay(200L)
                createService(OrcApi::class.java).watermarkHelp(params)
            }
            if (response == null) {
                Resource.Error(Exception("block()==null"), 1001, "block()==null")
            } else {
                try {
                    ResourceMapper.toResource(response.body()!!)
                } catch (e: Exception) {
                    Resource.Failure(null, response.message(), response.code())
                }
            }
        } catch (e: Exception) {
            Resource.Error(e, 1001, "$e")
        }
}
