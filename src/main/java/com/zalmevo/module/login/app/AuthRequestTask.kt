package com.zalmevo.module.login.app

import android.content.Context
import bootstrap.NetBootstrap
import cn.jf.base.net.net.retrofit.RetrofitClient
import cn.veldara.and.libapp.tasks.FAsyncTasks
import com.zalmevo.proxy.login.service.ILoginService
import crypto.CryptoUtil
import app.ext.logDebug
import app.ext.logVerbose
import navigation.AgreementNavigator
import netconfig.RequestConfig
import org.json.JSONObject
import query.QueryStringBuilder
import signing.ParamSigner
import app.common.AppInitializer
import app.network.BodyTransformer

/**
 * 初始化网络请求配置
 *
 * 1. 初始化网络请求
 * 2. 设置超时时间
 * 3. 设置请求头
 *
 */
class AuthRequestTask(val context: Context) : FAsyncTasks.Task {
    /**
     * The login service is looked up on first use rather than when the task is built.
     */
    private val loginService: ILoginService by lazy { AgreementNavigator.loginService() }

    /**
     * Set when a 401 is handled (toast, logout, navigation) and reset when a request carries a
     * token again, so each login's expiry is handled once.
     */
    private var expiredHandled = false

    override fun run() {
        val config = RequestConfig("https://api.service.example/", false)
        config.setTimeout(200)
        RetrofitClient.setBodyTransformer(object : BodyTransformer {
            override fun transformRequest(str: String?): String {
                val pms = ParamSigner.sign(context, str)
                val pmsMap = ParamSigner.toMap(pms)
                val authHeaderStr = "Bearer "
                // Auth fields are added only when isLoggedIn() is true and getToken() is non-null.
                // Otherwise the body carries only the signed parameters.
                if (loginService.isLoggedIn()) {
                    val token = loginService.getToken()
                    if (token != null) {
                        expiredHandled = false
                        ParamSigner.headersOf(str)["Authorization"] = authHeaderStr + token
                        pmsMap["Authorization"] = authHeaderStr + token
                        pmsMap["token"] = token
                    }
                }
                // The whole signed map is serialized to a query string and encrypted, then sent as
                // the single form field "code".
                val qStrEncrypt = CryptoUtil.encrypt(QueryStringBuilder.build(pmsMap))
                val body = "code=$qStrEncrypt"
                logVerbose("-----请求参数：$body")
                return body
            }

            // If the raw text parses as JSON with an Int "code", it is treated as plain and
            // returned unchanged. Any other failure falls through to decryption.
            override fun transformResponse(responseStr: String): String {
                try {
                    val json = JSONObject(responseStr)
                    val code = json["code"] as Int
                    // 不需要解密
                    return responseStr
                } catch (e: Throwable) {
                    // 需要解密
                }

                try {
                    // If decryption throws, the raw responseStr is returned. Decrypted text is
                    // returned even when it is not valid JSON.
                    val resultStr: String = CryptoUtil.decrypt(responseStr)
                    try {
                        logDebug("---返回数据解密resultStr：$resultStr")
                        val json = JSONObject(resultStr)
                        val code = json["code"] as Int
                        // A 401 acts only on its first occurrence since a token was last sent and only while
                        // isLoggedIn() holds.
                        if (code == 401 && expiredHandled.not() && loginService.isLoggedIn()) {
                            AppInitializer.showToast("登录状态已过期,请重新登陆！")
                            expiredHandled = true
                            AgreementNavigator.loginService().logout()
                            // Navigation happens only if isForceLogin() is still true after
                            // logout().
                            if (AgreementNavigator.loginService().isForceLogin()) {
                                AgreementNavigator.navigateTo()
                            }
                        }
                        return resultStr
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        return resultStr
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                return responseStr
            }
        })
        NetBootstrap.init(RetrofitClient, config)
    }
}
