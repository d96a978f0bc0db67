/*
 * Reads and writes the login state held in a key-value store, mostly in the
 * "fdata_engine_login_user" engine, and serves it through the ILoginService interface. Login state
 * is derived from the stored LoginData token, and changes are published through one shared
 * LiveData. The companion handles the WeChat authorization reply: it shows a message on failure
 * and passes the code on when a WxLoginRequest is held. Config values come as EntityAppConfig
 * records stored under "wk_" plus a key, and gated actions such as ads and web engine setup wait
 * on the privacy agreement.
 */
package com.zalmevo.module.login.impl

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.AgreementPrefs
import app.resources.StringRes
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.base.WxResponseListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.zalmevo.module.login.helper.WebEngineInitializer
import com.zalmevo.module.login.repository.entity.EntityAppConfig
import com.zalmevo.module.login.repository.entity.LoginData
import com.zalmevo.module.login.repository.entity.UserInfoData
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin
import com.zalmevo.module.login.ui.DFAgreementIntercepter
import com.zalmevo.module.login.ui.DialogBackAction
import com.zalmevo.proxy.login.service.ILoginService
import com.zalmevo.proxy.login.service.ResultCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import wxlogin.WxLoginRequest
import app.common.AppInitializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

@Route(path = "/login/service")
class LoginServiceImpl : ILoginService {
    override fun isLoggedIn(): Boolean {
        val userdata =
            KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user", LoginData::class.java)
        // A stored record with an empty token counts as logged out, not only a missing record.
        return userdata != null && !TextUtils.isEmpty(userdata.ACCESS_TOKEN)
    }

    override fun isVip(): Boolean {
        if (!isLoggedIn()) return false
        val userdata =
            KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user_info", UserInfoData::class.java)
        return false
    }

    override fun getNickname(): String? {
        val userInfo =
            KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user_info", UserInfoData::class.java)
        val loginData = KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user", LoginData::class.java)
        // The name is looked up in order: profile nickname, then the login record's nickname, then
        // the stored "wx_name" string with a fixed default.
        var nickname = userInfo?.nickname
        if (nickname != null) return nickname
        nickname = loginData?.nickname
        if (nickname == null) {
            nickname = KvStore.getInstance().getStringIn("fdata_engine_login_user", "wx_name", "几何工坊")
        }
        return nickname
    }

    override fun getLoginState(): LiveData<Boolean>? {
        return loginStatus
    }

    override fun getToken(): String? {
        val userdata =
            KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user", LoginData::class.java)
        return userdata?.ACCESS_TOKEN
    }

    override fun getServiceStatus(): String? {
        val appConfig = KvStore.getInstance().getParcelableIn(
            "fdata_engine_login_common",
            "wk_services_status",
            EntityAppConfig::class.java
        )
        // Both a missing record and a record without a code give "0", so callers never get null.
        return if (appConfig != null) {
            appConfig.code ?: "0"
        } else {
            "0"
        }
    }

    override fun getUserId(): String? {
        val userdata =
            KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user", LoginData::class.java)
        return userdata?.id
    }

    override fun updateUserinfo(callBack: (Boolean) -> Unit) {
        // Fetches only when isLoggedIn() is true. Otherwise callBack is never invoked, so callers
        // must not wait on it.
        if (isLoggedIn()) {
            ViewModelLogin().getUserInfo{
                callBack(it)
            }
        }
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        // The flag is persisted before it is published. It is posted, as logout also runs on the
        // network thread when the server answers 401.
        KvStore.getInstance().putBooleanIn("fdata_engine_login_user", "user_login_status", loggedIn)
        loginStatus.postValue(loggedIn)
    }

    override fun isForceLogin(): Boolean {
        // A missing entry makes getAppConfig return "", so the result is false unless the stored
        // value is exactly "1".
        return "1" == getAppConfig("force_login")
    }

    override fun isAdEnabled(): Boolean {
        // Because of the short-circuit, the ad switch is not read until the agreement has passed.
        return AgreementPrefs.isAgreementPassed() && "1" == getAppConfig("global_dialog_ad_switch")
    }

    companion object {
        private var callback: WxLoginRequest? = null
        fun getCallback(): WxLoginRequest? {
            return callback
        }

        @JvmStatic
        fun registerWxHandlers(hashMap: HashMap<String, WxResponseListener?>) {
            // Each call puts a new WxAuthCallback under this key, which replaces any listener
            // stored there before.
            hashMap["wx_binding_key_mine"] = WxAuthCallback()
        }

        /**
         * Companion-level, so all instances expose the same LiveData. It holds no value until
         * setLoggedIn first runs.
         */
        private val loginStatus=MutableLiveData<Boolean>()

        /**
         * Handles one WeChat response: it shows an error toast, passes a successful code to the
         * held request, and closes the activity that received the reply.
         */
        private class WxAuthCallback : WxResponseListener {
            override fun onWxResponse(activity: Activity?, resp: BaseResp) {
                try {
                    // ERR_OK maps to 0, which later means no toast. Every other code maps to a
                    // message resource, with unknown codes grouped under errcode_unknown.
                    val resourceId: Int = when (resp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            0
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            StringRes.errcode_cancel
                        }
                        BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                            StringRes.errcode_deny
                        }
                        BaseResp.ErrCode.ERR_UNSUPPORT -> {
                            StringRes.errcode_unsupported
                        }
                        else -> {
                            StringRes.errcode_unknown
                        }
                    }
                    // A toast needs both a failed code and an activity. For example,
                    // ERR_USER_CANCEL with a null activity shows nothing.
                    val wrongCode =
                        resp.errCode != BaseResp.ErrCode.ERR_OK && resourceId != 0 && activity != null
                    if (wrongCode) {
                        AppInitializer.showToast(activity!!.getString(resourceId))
                    }
                    // The cast to SendAuth.Resp is only made on success. A different response type
                    // would throw here and be dropped by the catch below, so the activity would
                    // not be finished.
                    if (getCallback() != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        val code = (resp as SendAuth.Resp).code
                        getCallback()?.submitCode(code)
                    }
                    // The activity is finished whether the reply succeeded or failed.
                    activity?.finish()
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun init(context: android.content.Context) {
    }

    override fun logout() {
        // Clearing comes first because setLoggedIn writes "user_login_status" into the same
        // engine. The other order would erase the false flag, and observers would be told before
        // the token is gone.
        clearLoginData()
        setLoggedIn(false)
    }

    fun clearLoginData() {
        KvStore.getInstance().clearEngine("fdata_engine_login_user")
        try {
            val sdf =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The key carries today's date in yyyy-MM-dd form, so only today's entry is removed
            // from the default engine.
            KvStore.getInstance().removeValue(
                "now_cs_" + sdf.format(
                    Date(
                        System.currentTimeMillis()
                    )
                )
            )
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun checkPrivacy(onResult: (Boolean) -> Unit) {
        if (AgreementPrefs.isAgreementPassed()) {
            onResult(true)
        } else {
            // If the top activity is not an AppCompatActivity, no dialog is shown and onResult is
            // never called.
            val activity = ActivityUtils.getTopActivity()
            if (activity is AppCompatActivity) {
                val fm = activity.supportFragmentManager
                DFAgreementIntercepter.show(fm, object :
                    DFAgreementIntercepter.AgreementCallback {
                    override fun onAgreementResult(agreed: Boolean) {
                        if (agreed) {
                            // Consent is saved before the web engine starts and before the caller
                            // hears true, so code run from onResult already sees it.
                            KvStore.getInstance().putBoolean(
                                "cp_agreement_pass",
                                true
                            )
                            WebEngineInitializer.init(
                                BaseApplication.getAppHolder(),
                                ViewModelLogin()
                            )
                            onResult(true)
                        } else {
                            onResult(false)
                        }
                    }
                })
            }
        }
    }

    override fun getAppConfig(key: String, isCode: Boolean): String? {
        // A missing record gives "" rather than null. Otherwise the method returns the raw code
        // when isCode is set, or the whole record as JSON.
        val config = KvStore.getInstance().getParcelableIn(
            "fdata_engine_login_common",
            "wk_$key",
            EntityAppConfig::class.java
        ) ?: return ""
        if (isCode) return config.code
        return Gson().toJson(config)
    }

    override fun showBackAction(
        fragmentManager: FragmentManager,
        resultCallback: ResultCallback<Boolean>?,
        title: String, message: String, okBtn: String, cancleBtn: String, isShowAdView: Boolean
    ) {
        // isShowAdView controls both the close view and the image ad manager setup. With a null
        // resultCallback, both buttons report nothing.
        DialogBackAction.Builder()
            .setShowCloseView(isShowAdView)
            .setTitle(title)
            .setMessage(message)
            .setOkBtnMsg(okBtn)
            .setCancelBtnMsg(cancleBtn)
            .setNeedInitImageAdManager(isShowAdView)
            .setCallBack(object : DialogBackAction.ClickCallBack {
                override fun onCancelClick(view: View) {
                    resultCallback?.onResult(false)
                }

                override fun onOkClick(view: View) {
                    resultCallback?.onResult(true)
                }
            })
            .show(fragmentManager)
    }
}
