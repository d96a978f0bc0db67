/*
 * Runs a login screen whose only sign-in path is WeChat authorization. A tap must first pass the
 * login service's privacy check and then needs the agreement checkbox ticked; if it is unticked, a
 * non-cancelable bottom sheet of policy links is shown instead. startWechatLogin stores a
 * WxLoginRequest in the companion object, where the listener installed by registerCallbacks finds
 * it and hands it the auth code from a successful WeChat response. The request's user-info
 * callback passes the info to ViewModelLogin, whose login LiveData drives handleLoginResult to
 * persist the user, mark the session logged in and leave through onBackPressed. The login button's
 * label tracks progress through these steps.
 */
package com.zalmevo.module.login.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import app.binding.AgreementDialogBinding
import app.binding.LoginBinding
import app.ext.ThrottledClickableSpan
import app.ext.logInfo
import app.res.ids2.ColorIds
import app.res.ids2.StyleIds
import app.resources.ColorRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.WxResponseListener
import click.ClickConfig
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmevo.module.login.repository.entity.LoginData
import com.zalmevo.module.login.repository.entity.ShanYanPolo
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.HashMap
import livedata.observe
import navigation.AgreementNavigator
import protocol.ProtocolClickableSpan
import protocol.ProtocolMovementMethod
import wxlogin.WxLoginRequest
import app.common.AppInitializer
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

/**
 * 登录页
 * - 微信一键登录
 * - 未勾选协议时弹出协议确认弹层（BottomSheet）
 */
@Route(path = "/login/act/ActLogin")
class ActLogin : CommonActivity(), View.OnClickListener {

    /** 路由参数：为首页路径时，返回会跳转到该页面 */
    @JvmField
    @Autowired
    var path: String? = null

    /** 协议弹层与倒计时 */
    private var protocolSheet: BottomSheetDialog? = null
    private var countdownTimer: CountDownTimer? = null

    /** 通过 ViewBinding 解析视图 */
    private val binding by lazy { LoginBinding.inflate(layoutInflater) }

    /** 登录 ViewModel */
    val viewModel: ViewModelLogin by viewModels()

    /** 从未读取 */
    private val emptyLazy: Lazy<Unit> = lazy { }

    /**
     * 点击事件：
     * - 返回按钮
     * - 协议勾选
     * - 微信一键登录
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            IdRes.back_view -> onBackPressed()
            IdRes.protocol_agree_frame -> {
                // The checkbox toggles only when the privacy check reports ok; otherwise its state
                // stays as it was.
                AgreementNavigator.loginService().checkPrivacy { ok ->
                    if (ok) binding.protocolAgreeCheck.isChecked = !binding.protocolAgreeCheck.isChecked
                }
            }
            IdRes.tv_wechat_login -> {
                // Two gates apply in order: this privacy check, then the checkbox test inside
                // startWechatLogin.
                AgreementNavigator.loginService().checkPrivacy { ok ->
                    if (ok) startWechatLogin()
                }
            }
        }
    }

    /**
     * 初始化 UI 与监听
     * - 绑定点击事件
     * - 初始化协议文案
     * - 观测登录结果与消息
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.titleLabelView.text = "欢迎使用几何工坊"
        // 注册返回/勾选/登录按钮
        binding.backView.setOnClickListener(this)
        binding.protocolAgreeFrame.setOnClickListener(this)

        binding.tvWechatLogin.setOnClickListener(this)

        // No ShanYanPolo is passed, so the agreement line ends with the user service agreement and
        // the checkbox starts unticked.
        setupProtocolText()


        // A null login result also arrives here; handleLoginResult uses it to restore the button
        // label.
        observe(viewModel.loginDataLiveData, ::handleLoginResult)
        observe(viewModel.messageLiveData, ::onMessage)
        observe(viewModel.loadingLiveData, ::onLoadingChanged)
    }

    /**
     * 启动微信登录（需已勾选协议，创建授权请求并发起）
     */
    private fun startWechatLogin() {
        // When the box is unticked, the sheet is shown and nothing else happens. Agreeing in the
        // sheet only ticks the box, so the user must tap login again.
        if (promptProtocolIfUnchecked()) return
        pendingWxRequest = null
        // The request lives in the companion object, not the instance, so the WeChat response
        // listener from registerCallbacks can reach it without holding this activity.
        pendingWxRequest = WxLoginRequest(BaseApplication.getAppHolder()) { userInfo ->
            if (userInfo != null) {
                logInfo("---userInfo:$userInfo")
                viewModel.requestWxLogin(userInfo)
            } else {
                AppInitializer.showToast("微信登录失败！")
                binding.tvWechatLogin.text = "微信一键登录"
            }
        }

        // The key matches the one registerCallbacks uses for its map entry.
        WXEntryActivity.addTag("wx_login_key_activity", true)
        pendingWxRequest?.request()
        // A failed WeChat sign-in above, or handleLoginResult with a null result, sets this label
        // back to "微信一键登录".
        binding.tvWechatLogin.text = "登录中..."
    }

    /**
     * 处理登录成功/失败
     */
    private fun handleLoginResult(data: LoginData?) {
        if (data != null) {
            // The login is saved with putParcelableIn under the names "fdata_engine_login_user"
            // and "user" before the session is marked logged in.
            KvStore.getInstance().putParcelableIn("fdata_engine_login_user", "user", data)
            AgreementNavigator.loginService().setLoggedIn(true)
            binding.tvWechatLogin.text = "登录成功"
            showToast("登录成功")
            // onBackPressed may navigate home before finishing; any Exception it throws is
            // swallowed after the login has already been stored.
            try {
                onBackPressed()
            } catch (e: Exception) {}
        } else {
            binding.tvWechatLogin.text = "微信一键登录"
        }
    }

    /**
     * 初始化协议文案
     */
    private fun setupProtocolText() {
        applyProtocolText(null)
    }

    /**
     * 同意协议
     */
    private fun agreeProtocol() {
        binding.protocolAgreeCheck.isChecked = true
    }

    /**
     * 构造"隐私协议/第三方共享清单/儿童隐私协议/用户协议"的可点击文本
     */
    private fun buildProtocolText(context: Context, showOauthOnly: Boolean): SpannedString {
        // Wraps a lambda in a ThrottledClickableSpan with ClickConfig's default interval; it is
        // used once for each link below.
        fun click(block: () -> Unit) = ThrottledClickableSpan(ClickConfig.defaultInterval(), { block() }, null)
        // Produces four links in a fixed order: privacy policy, third-party sharing list, child
        // protection, then user services. They are separated by single spaces and all share one
        // link color.
        return buildSpannedString {
            inSpans(click { AgreementNavigator.openPrivacyPolicy() }) {
                color(ContextCompat.getColor(context, ColorRes.color_login_FF2F80ED)) { append("《用户隐私政策》") }
            }
            append(" ")
            inSpans(click { AgreementNavigator.openInfoSharing() }) {
                color(ContextCompat.getColor(context, ColorRes.color_login_FF2F80ED)) { append("《第三方信息共享清单》") }
            }
            append(" ")
            inSpans(click { AgreementNavigator.openChildProtection() }) {
                color(ContextCompat.getColor(context, ColorRes.color_login_FF2F80ED)) { append("《儿童个人信息保护协议》") }
            }
            append(" ")
            inSpans(click { AgreementNavigator.openUserServices() }) {
                color(ContextCompat.getColor(context, ColorRes.color_login_FF2F80ED)) { append("《用户服务协议》") }
            }
        }
    }

    // Helper classes and methods for protocol links
    private inner class PrivacyPolicySpan(color: Int) : ProtocolClickableSpan(color) {
        override fun onClick(widget: View) {
            AgreementNavigator.openPrivacyPolicy()
        }
    }

    private inner class UserAgreementSpan(color: Int) : ProtocolClickableSpan(color) {
        override fun onClick(widget: View) {
            AgreementNavigator.openUserServices()
        }
    }

    private inner class ThirdPartyListSpan(color: Int) : ProtocolClickableSpan(color) {
        override fun onClick(widget: View) {
            AgreementNavigator.openInfoSharing()
        }
    }

    private inner class ChildPrivacySpan(color: Int) : ProtocolClickableSpan(color) {
        override fun onClick(widget: View) {
            AgreementNavigator.openChildProtection()
        }
    }

    /**
     * A tap opens the polo's URL through openWeb only when protocolUrl is non-null; with a null
     * URL the tap does nothing.
     */
    private inner class ProtocolLinkSpan(private val polo: ShanYanPolo, color: Int) : ProtocolClickableSpan(color) {
        override fun onClick(widget: View) {
            polo.protocolUrl?.let { AgreementNavigator.openWeb(it) }
        }
    }

    private fun buildPrivacyPolicyLink(): SpannableString {
        val spannable = SpannableString("《用户隐私政策》")
        val color = ResourcesCompat.getColor(resources, ColorIds.black, null)
        // The span covers the whole string and is exclusive at both ends, so text appended next to
        // it in a builder does not extend the link.
        spannable.setSpan(PrivacyPolicySpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun buildUserAgreementLink(): SpannableString {
        val spannable = SpannableString("《用户服务协议》")
        val color = ResourcesCompat.getColor(resources, ColorIds.black, null)
        spannable.setSpan(UserAgreementSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun buildThirdPartyListLink(): SpannableString {
        val spannable = SpannableString("《第三方信息共享清单》")
        val color = ResourcesCompat.getColor(resources, ColorIds.black, null)
        spannable.setSpan(ThirdPartyListSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun buildChildPrivacyLink(): SpannableString {
        val spannable = SpannableString("《儿童个人信息保护协议》")
        val color = ResourcesCompat.getColor(resources, ColorIds.black, null)
        spannable.setSpan(ChildPrivacySpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun buildPolicyLink(polo: ShanYanPolo): SpannableString {
        // The leading space sits inside the span, so it is part of the tappable area.
        val spannable = SpannableString(" 《${polo.protocolName}》")
        spannable.setSpan(ProtocolLinkSpan(polo, ResourcesCompat.getColor(resources, ColorIds.black, null)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun applyProtocolText(data: ShanYanPolo?) {
        // Every call unticks the agreement box, so applying the text again means the user must
        // agree again.
        binding.protocolAgreeCheck.isChecked = false
        val movementMethod = ProtocolMovementMethod(
            ResourcesCompat.getColor(resources, ColorIds.black, null),
            ResourcesCompat.getColor(resources, ColorIds.black, null)
        )
        val builder = SpannableStringBuilder()
        builder.append("登录即表示您已阅读并同意我们的")
        builder.append(buildPrivacyPolicyLink())
        builder.append("、")
        builder.append(buildThirdPartyListLink())
        builder.append("、")
        builder.append(buildChildPrivacyLink())
        // The connector before the user agreement depends on data. With no extra protocol, the
        // text ends "…《儿童个人信息保护协议》及《用户服务协议》". With one named X, it ends "…、《用户服务协议》及 《X》".
        builder.append(if (data != null) "、" else "及")
        builder.append(buildUserAgreementLink())
        if (data != null) {
            builder.append("及")
            builder.append(buildPolicyLink(data))
        }
        binding.protocolAgreeMessage.text = builder
        // The movement method is what lets taps on the text reach the clickable spans.
        binding.protocolAgreeMessage.movementMethod = movementMethod
    }

    /**
     * 展示隐私协议弹层，可处理跳转与同意
     */
    private fun showProtocolSheet(showOauthOnly: Boolean) {
        // Any earlier sheet is closed first, so protocolSheet tracks at most one sheet.
        dismissProtocolSheet()

        protocolSheet = BottomSheetDialog(this, StyleIds.BottomSheetDialogStyle)
        val dialogView = layoutInflater.inflate(LayoutRes.dialog_account_protocol_tips, null)
        // This local binding shadows the activity's binding inside this method; agreeProtocol
        // still ticks the checkbox on the login layout.
        val binding = AgreementDialogBinding.bind(dialogView)
        val contentView = binding.protocolView

        contentView.movementMethod = LinkMovementMethod.getInstance()
        contentView.highlightColor = ContextCompat.getColor(this, ColorIds.black)
        contentView.text = buildProtocolText(this, showOauthOnly)
        binding.agreeBtn.setOnClickListener(ThrottledClickListener(ClickConfig.defaultInterval()) {
            // The click is skipped once the activity is finishing or destroyed, so neither the
            // sheet nor the checkbox is touched after teardown has begun.
            if (isFinishing || isDestroyed) return@ThrottledClickListener
            dismissProtocolSheet()
            agreeProtocol()
        })
        binding.cancelBtn.setOnClickListener(ThrottledClickListener(ClickConfig.defaultInterval()) {
            if (isFinishing || isDestroyed) return@ThrottledClickListener
            dismissProtocolSheet()
        })

        protocolSheet?.apply {
            // Back presses and outside taps cannot close the sheet; only the agree and cancel
            // buttons do.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(binding.root)
            if (!isShowing) show()
        }
    }

    /** 关闭并清理协议弹层 */
    private fun dismissProtocolSheet() {
        // Only a visible sheet is dismissed, but the reference is always cleared, so the next
        // showProtocolSheet starts fresh.
        protocolSheet?.takeIf { it.isShowing }?.dismiss()
        protocolSheet = null
    }

    /** 供 CommonActivity 使用的内容视图绑定 */
    override fun getContentView(): ViewBinding = binding

    /** Handles the back press. */
    override fun onBackPressed() {
        // Only when the activity was opened with the home route as path does leaving navigate
        // there, passing this activity's extras along. In every case the activity then finishes.
        if ("/home/act/ActHome" == path) {
            AgreementNavigator.navigate(path, intent.extras, true)
        }
        finish()
    }

    /** 释放回调与计时器 */
    override fun onDestroy() {
        countdownTimer?.cancel()
        // Releases the WeChat request started from this screen.
        pendingWxRequest?.release()
        super.onDestroy()
    }

    /** 微信授权回调注册 */
    companion object {
        /**
         * Held statically so that the WeChat response listener, which has no ActLogin reference,
         * can reach the request. Each startWechatLogin call replaces it.
         */
        private var pendingWxRequest: WxLoginRequest? = null

        fun getPendingRequest(): WxLoginRequest? = pendingWxRequest

        /**
         * Stores the listener under "wx_login_key_activity", the same key that startWechatLogin
         * passes to WXEntryActivity.addTag.
         */
        fun registerCallbacks(map: HashMap<String, WxResponseListener>) {
            map["wx_login_key_activity"] = object : WxResponseListener {
                override fun onWxResponse(activity: Activity?, resp: BaseResp) {
                    try {
                        // Maps the result code to a message resource. ERR_OK maps to 0 but is
                        // never shown, because only non-OK codes produce a toast. For example,
                        // ERR_USER_CANCEL shows errcode_cancel.
                        val msgToShow: Int = when (resp.errCode) {
                            BaseResp.ErrCode.ERR_OK -> 0
                            BaseResp.ErrCode.ERR_USER_CANCEL -> StringRes.errcode_cancel
                            BaseResp.ErrCode.ERR_AUTH_DENIED -> StringRes.errcode_deny
                            BaseResp.ErrCode.ERR_UNSUPPORT -> StringRes.errcode_unsupported
                            else -> StringRes.errcode_unknown
                        }
                        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                            // The toast needs the activity to resolve the string, so a null
                            // activity means no message appears.
                            activity?.let { AppInitializer.showToast(it.getString(msgToShow)) }
                        }
                        getPendingRequest()?.let {
                            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                                // Only a successful response is cast to SendAuth.Resp, and its
                                // code is then handed to the pending request; any other result
                                // gives the request no code.
                                val code = (resp as SendAuth.Resp).code
                                it.onAuthCode(code)
                            }
                        }
                        // Finishes the activity passed to the listener, after the toast and the
                        // code hand-off.
                        activity?.finish()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Returns true when it showed the sheet, which tells the caller to stop.
     */
    private fun promptProtocolIfUnchecked(): Boolean {
        if (!binding.protocolAgreeCheck.isChecked) {
            showProtocolSheet(false)
            return true
        }
        return false
    }
}
