/*
 * Repository for the home screen: it calls the home API for the function list and account
 * deletion, and reads or deletes locally saved works through a database DAO. Both network methods
 * wait 200 ms, give the call 10000 ms in total and turn thrown exceptions or a null result into
 * Resource.Error with code 1001. Both database methods run on Dispatchers.IO and turn a null DAO
 * result into a DatabaseEmptyException error.
 */
package com.sollaro.tools.mhome.repository.repo

import cn.jf.base.net.base.repository.BaseRepository
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.db.DBLocalWork
import cn.veldara.and.libapp.db.LocalWork
import com.sollaro.tools.mhome.repository.entity.HomeFunctionItem
import exception.DatabaseEmptyException
import mapper.ResourceMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import resource.Resource
import api.HomeApi

/**
 *================================================
 * 个人 首页 Demo 相关数据源
 *================================================
 */
class RepoHome:BaseRepository() {
    /**
     * 首页功能列表
     */
    suspend fun getHomeData(params:Map<String,String>):Resource<List<HomeFunctionItem>>{
        val result =try {
            // withTimeoutOrNull yields null both when the limit passes and when the call itself
            // returns null; the elvis return below handles either case.
            withTimeoutOrNull (10000){
                // The 200 ms delay counts against the same 10000 ms budget.
                delay(200)
                createService(HomeApi::class.java).getHomeData(params)
            }
        }catch ( e:Exception){
            return Resource.Error(exception = e, code = 1001, msg = e.toString())
        }?:return Resource.Error(Exception("block()==null"), code = 1001, msg = "block()==null")
        // If mapping throws, the call still counts as Success with null data, keeping the server's
        // code and msg (empty string when msg is null).
        return try {
             ResourceMapper.toResource(result)
        }catch (e:Exception){
            Resource.Success(null,code = result.code,msg = result.msg ?: "")
        }
    }

    suspend fun getAllWorks():Resource<List<LocalWork>> {
        return try {
            // Exceptions here become Resource.Error without a code, unlike the 1001 used by the
            // network methods.
            withContext(Dispatchers.IO) {
                DBLocalWork.getInstance(BaseApplication.getAppHolder())
                    .dao.getAll()
                }?.let { Resource.Success(it) }
                ?: Resource.Error(DatabaseEmptyException("data is null"))
            } catch (e: Exception) {
                Resource.Error(e)
            }

    }

    suspend fun deleteWork(work: LocalWork):Resource<Unit> {
        return try {
            // A non-null delete result is wrapped as Success; null maps to the same empty-data
            // error as getAllWorks.
            withContext(Dispatchers.IO) {
                DBLocalWork.getInstance(BaseApplication.getAppHolder())
                    .dao.delete(work =work)
            }?.let { Resource.Success(it) }
                ?: Resource.Error(DatabaseEmptyException("data is null"))
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }


    /**
    *注销账号
     */
    suspend fun deleteAccount(params:Map<String,String>):Resource<Any>{
        // Same timeout, error and mapping fallback as getHomeData, with the deleteAccount
        // endpoint.
        val result =try {
            withTimeoutOrNull (10000){
                delay(200)
                createService(HomeApi::class.java).deleteAccount(params)
            }
        }catch ( e:Exception){
            return Resource.Error(exception = e, code = 1001, msg = e.toString())
        }?:return Resource.Error(Exception("block()==null"), code = 1001, msg = "block()==null")
        return try {
            ResourceMapper.toResource(result)
        }catch (e:Exception){
            Resource.Success(null,code = result.code,msg = result.msg ?: "")
        }
    }
}
