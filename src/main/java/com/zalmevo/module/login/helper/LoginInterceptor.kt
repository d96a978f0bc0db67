package com.zalmevo.module.login.helper

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import navigation.AgreementNavigator

/**
 * 登录拦截器
 */
@Interceptor(name = "jf_login", priority = 10)
@Suppress("unused")
class LoginInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // This limits how long interceptors may hold this route before it times out.
        postcard?.setTimeout(5)
        val loginService = AgreementNavigator.loginService()
        // When isLoggedIn() is false and isForceLogin() is true, only the three listed paths pass and
        // every other path is redirected. In all other states every route continues.
        if (!loginService.isLoggedIn() && loginService.isForceLogin()) {
            when (postcard?.path) {
                "/login/act/ActSplash",
                "/login/act/ActLogin",
                "/home/act/ActHome" -> {
                    callback?.onContinue(postcard)
                    return
                }
            }
            redirectToLogin(postcard, callback)
        } else {
            callback?.onContinue(postcard)
        }
    }

    private fun redirectToLogin(postcard: Postcard?, callback: InterceptorCallback?) {
        //跳转登录
        AgreementNavigator.navigateTo(0, null, postcard?.path, postcard?.extras)
        callback?.onInterrupt(Throwable("需要登录"))
    }

    override fun init(context: Context?) {

    }
}
