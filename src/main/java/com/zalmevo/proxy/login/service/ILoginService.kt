package com.zalmevo.proxy.login.service

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import cn.veldara.and.libapp.router.IRouterServer

interface ILoginService : IRouterServer {

    fun isForceLogin(): Boolean

    fun logout()

    fun getNickname(): String?
    fun getServiceStatus(): String?
    fun getToken(): String?
    fun getUserId(): String?

    fun getLoginState(): LiveData<Boolean>?
    fun updateUserinfo(result: (Boolean) -> Unit = {})

    /**
     * 未同意隐私协议时弹出协议弹窗
     */
    fun checkPrivacy(result: (Boolean) -> Unit)


    /**
     * 是否vip
     */
    fun isVip(): Boolean

    fun isLoggedIn(): Boolean

    /**
     * 设置登录状态
     */
    fun setLoggedIn(loggedIn: Boolean)

    /**
     * True when the agreement is passed and the server's global_dialog_ad_switch config is "1".
     */
    fun isAdEnabled(): Boolean

    /**
     * 根据key获取配置
     */
    fun getAppConfig(key: String, isCode: Boolean = true): String?

    /**
     * The callback is optional and defaults to null. Title and message share the same default
     * text, and the ad close view is shown unless told otherwise.
     */
    fun showBackAction(
        fragmentManager: FragmentManager,
        callback: ResultCallback<Boolean>? = null,
        title: String = "确定要退出吗？",
        message: String = "确定要退出吗？",
        confirmText: String = "确定",
        cancelText: String = "取消",
        isShowAdView:Boolean = true
    )

}
