/*
 * Hosts the VIP and payment web page in an embedded X5 WebView, with the user's token, id and
 * entry source filled into its address. loadUrl builds the final address off the main thread and
 * then loads it. The page talks back through a JavaScript bridge: a pay result triggers a reload
 * with cookies and history cleared, and the result code is handed to the page's notify function
 * once that reload finishes. finish is intercepted so that, when a recommendation image URL
 * exists, a recommendation dialog appears before the screen closes. The dialog's OK sets
 * payPending, which afterPayStatusQueryComplete consumes.
 */
package com.sollaro.tools.mpayment.repository.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sollaro.tools.mpayment.R
import com.sollaro.tools.mpayment.databinding.ActVipCenterBinding
import com.sollaro.tools.mpayment.repository.ui.dialog.DialogVIPCommon
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import app.url.UrlQueryUtil
import app.util2.ChannelHelper
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.helper.analysis.Analytics
import app.common.AppInitializer
import navigation.AgreementNavigator
import jsbridge.PaymentJsBridge
import jsbridge.PaymentJsCallback
import web.UrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Route(path = "/payment/act/ActVipCenter")
class ActVipCenter: NTBasePaymentActivity() {

    /**
     * Inflated lazily on first access, which getContentView triggers when the base class sets up
     * the screen.
     */
    private val binding by lazy { ActVipCenterBinding.inflate(layoutInflater) }

    /** 开通VIP来源 */
    @JvmField
    @Autowired(name = "fromModule")
    var fromModule: String? = null
    /**
     * Free text that some fromModule labels embed. If it is unset, those labels contain the text
     * "null".
     */
    @JvmField
    @Autowired(name = "extraStr")
    var extraStr: String? = null
    /**
     * Page address from the router extra. loadUrl can replace it with the intent data's web_url
     * parameter, then writes the completed address back here, so later reloads keep the added
     * parameters.
     */
    @JvmField
    @Autowired(name = "web_url")
    var webUrl: String? = null
    /**
     * Pay result code waiting to be sent to the page. onPaySuccess sets it, and onPageLoaded sends
     * it and clears it after the next page finishes.
     */
    private var payResult: String? = null
    /**
     * Set just before a reload, so that the next doUpdateVisitedHistory leaves the reloaded page
     * as the only history entry.
     */
    private var clearHistoryPending: Boolean = false
    /**
     * Set by the recommendation dialog's OK. One completed pay status query consumes it.
     */
    private var payPending: Boolean = false

    /**
     * Full-screen view the page asked to show, such as video. It is non-null only while shown and
     * is used to refuse a second one.
     */
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * The base class calls this when a pay status query ends. The page reloads only if the dialog
     * started the flow, and the flag is cleared first, so each OK tap gives at most one reload.
     */
    override fun afterPayStatusQueryComplete() {
        if (payPending) {
            payPending = false
            refreshAfterPay()
        }
    }

    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {

        // Entry analytics run only on a fresh launch, so recreation does not count twice. A
        // per-user counter is incremented, e.g. a stored 2 is reported as enter_time "3". On
        // recreation, the router fields come back from the bundle instead.
        if (savedInstanceState == null) {
            val vipEnterKey = "box_vip_enter_${loginService.getUserId()}"
            val enterTime = KvStore.getInstance().getInt(vipEnterKey, 0) + 1
            KvStore.getInstance().putInt(vipEnterKey, enterTime)
            val params = hashMapOf("enter_path" to getFromModuleLabel(),"enter_time" to enterTime.toString())
            Analytics.getInstance().track(eventID = "Event_VipPage_Enter", map = params)
            Analytics.getInstance().track(eventID = "Event_VipPage_Exposure")
            viewModel?.vipRecommend()
        } else{
            // "FM_DEFAULT" matches no case in getFromModuleLabel, so it yields the fallback label.
            fromModule = savedInstanceState.getString("mFromModule", "FM_DEFAULT") // 从 savedInstanceState 恢复 mFromModule
            extraStr = savedInstanceState.getString("extraStr") // 从 savedInstanceState 恢复 mExtraStr
        }

        binding.backView.let {btn ->
            btn.setOnClickListener {
                // The button is disabled for one second to drop repeated taps, then re-enabled by
                // a callback posted on the same view.
                btn.isClickable = false
                goBackOrFinish()
                btn.postDelayed({
                    btn.isClickable = true
                }, 1000)
            }
        }

        // Close skips web history and calls the overridden finish directly, so the recommendation
        // dialog can still appear.
        binding.closeView.let {btn ->
            btn.setOnClickListener {
                btn.isClickable = false
                finish()
                btn.postDelayed({
                    btn.isClickable = true
                }, 1000)
            }
        }

        // setupWebView must come first so the bridge and clients are in place for the first page.
        setupWebView()
        loadUrl()
    }

    /**
     * Removes session and persistent cookies so the page starts without earlier state. The sync
     * manager instance is created before CookieManager is used.
     */
    private fun clearCookies() {
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
    }

    /**
     * Label used both for analytics and for the from_module parameter. A null or unknown
     * fromModule gives "暂无_暂无".
     */
    private fun getFromModuleLabel() = when(fromModule){
        "FM_VAPP_LAUNCH" -> "功能_启动分身(${extraStr})"
        "FM_VAPP_SHORTCUT" -> "功能_启动分身(快捷方式：${extraStr})"
        "FM_VAPP_LOCATION" -> "功能_场景穿越(${extraStr})"
        "FM_PIC_RECOGNITION" -> "功能_图片识别（转文本）"
        "FM_WAR_SCORE_RESULT" -> "功能_战区查询"
        "FM_CLOUD_PHONE_LAUNCH" -> "功能_改战区(${extraStr})"
        "FM_VIDEO_WATERMARK" -> "功能_短视频去水印"
        "FM_ADD_SHORTCUT" -> "功能_添加桌面快捷方式：${extraStr}"
        "FM_FAKE_PHONE_NORMAL" -> "功能_机型模拟(普通)"
        "FM_FAKE_PHONE_PRO" -> "功能_机型模拟(专业)"
        "FM_OLD_PHOTOS_RENEW" -> "功能_老照片修复"
        "FM_COMIC_PICTURE_HERDER" -> "功能_人物动漫化"
        "FM_MULT_UNINSTALL" -> "功能_批量卸载"
        "FM_TAB_USER" -> "常驻_会员中心"
        "FM_TAB_HOME" -> "常驻_会员TAB"
        "FM_MAIN_FLOATING_WINDOW" -> "活动_首页浮窗"
        "FM_MAIN_POP_WINDOW" -> "活动_首页首页弹窗"
        else -> "暂无_暂无"
    }

    private fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Every setup starts from empty cookies and empty web storage.
        clearCookies()
        WebStorage.getInstance().deleteAllData()
        val jsBridge = PaymentJsBridge()
        jsBridge.setCallback(object: PaymentJsCallback {
            // The page's value is parsed as an Int, and null is passed on as null.
            override fun onPayResult(value: String?) { onPaySuccess(value?.toInt()) }
            override fun onTrackEvent(title: String) { trackEvent(title) }
            override fun onShowTip() {}
        })
        binding.webView.apply {
            isVerticalScrollBarEnabled = false
            settings?.apply {
                defaultTextEncodingName = "utf-8"
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Appends a fixed suffix to the default user agent so the page can recognise this
                // client.
                userAgentString = "${userAgentString}cloud_phone_android"
            }
            // The page's JavaScript reaches the bridge methods under this object name.
            addJavascriptInterface(jsBridge, "wkbox")
            webViewClient = object: WebViewClient() {
                override fun doUpdateVisitedHistory(webView: WebView?, url: String, isReload: Boolean) {
                    super.doUpdateVisitedHistory(webView, url, isReload)
                    // Runs after the reload from refreshAfterPay commits its entry. Clearing here,
                    // rather than before loading, also drops the page that was shown before the
                    // reload.
                    if (clearHistoryPending) {
                        clearHistoryPending = false
                        webView?.clearHistory()
                    }
                }

                override fun onPageFinished(webView: WebView?, url: String) {
                    super.onPageFinished(webView, url)
                    onPageLoaded(webView)
                }

                // Any SSL error cancels the load instead of proceeding.
                override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler, sslError: SslError) {
                    handler.cancel()
                }

                // Addresses containing "weixin", "alipay" or "mqqapi" are handed to an external
                // app as an intent with request code 200 and always return true. If parsing or
                // launching throws, showPayMessage picks a toast. All other addresses get the
                // default handling.
                override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
                    val flag: Boolean
                    if (url.contains("weixin") || url.contains("alipay") || url.contains("mqqapi")) {
                        flag = true
                        try {
                            val localIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            localIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Dropping the component makes the intent resolve by its action and
                            // data rather than by any class named in the URI.
                            localIntent.component = null
                            startActivityForResult(localIntent, 200)
                            webView?.loadUrl("")
                        } catch (e: Exception) {
                            showPayMessage(url)
                        }
                    } else {
                        flag = super.shouldOverrideUrlLoading(webView, url)
                    }
                    return flag
                }
            }
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(webView: WebView, progress: Int) {
                    updateProgress(progress)
                    super.onProgressChanged(webView, progress)
                }

                // Only one custom view is allowed: a second request is answered at once with
                // onCustomViewHidden. An accepted view goes into fullscreenContainer while the web
                // view is hidden.
                override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    if (customView != null) {
                        callback?.onCustomViewHidden()
                        return
                    }
                    customView = view
                    binding.fullscreenContainer.addView(customView)
                    customViewCallback = callback
                    binding.webView.visibility = View.GONE
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }

                override fun onHideCustomView() {
                    // The web view is made visible again even when no custom view was showing.
                    binding.webView.visibility = View.VISIBLE
                    if (customView == null) {
                        return
                    }
                    customView?.visibility = View.GONE
                    binding.fullscreenContainer.removeView(customView)
                    customViewCallback?.onCustomViewHidden()
                    customView = null
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    super.onHideCustomView()
                }

                override fun onReceivedTitle(webView: WebView, title: String?) {
                    super.onReceivedTitle(webView, title)
                    // Falls back to "VIP中心" when the page has no title.
                    binding.titleView.text = if(title.isNullOrEmpty()) "VIP中心" else title
                }

            }
        }
    }

    private fun onPageLoaded(webView: WebView?) {
        // The close button shows only when there is web history to skip.
        binding.closeView.visibility = if(webView != null && webView.canGoBack()) View.VISIBLE else View.INVISIBLE
        // The pending result is sent once and then cleared, so later page loads do not repeat it.
        if(payResult.isNullOrEmpty().not()){
            webView?.evaluateJavascript("javascript:notify('${payResult}')") { onJsNotify(it) }
            payResult = null
        }
        dismissLoading(500)
    }

    private fun onJsNotify(msg: String?){
    }

    private fun trackEvent(title: String) {
        reportPayEvent(title, getFromModuleLabel())
    }

    /**
     * The literal string "null", null or empty all fall back to the web_url query parameter of the
     * intent data.
     */
    private fun loadUrl() {
        if (webUrl != "null") {
            if(webUrl.isNullOrEmpty()){
                webUrl = intent.data?.getQueryParameter("web_url")
            }
        } else {
            webUrl = intent.data?.getQueryParameter("web_url")
        }
        lifecycleScope.launch {
            // On IO, each of user_auth_code, uid and from_module is added only when absent, so
            // values from the caller win. For example, fromModule "FM_TAB_USER" gives from_module
            // set to the UTF-8-encoded "常驻_会员中心". If encoding throws, the raw fromModule or
            // "FM_DEFAULT" is used. Loading resumes on the main thread through lifecycleScope.
            val url = withContext(Dispatchers.IO){
                val urlUtil = UrlQueryUtil()
                if(urlUtil.getQueryParam(webUrl, "user_auth_code").isNullOrEmpty()){
                    webUrl = urlUtil.replaceQueryParam(webUrl, "user_auth_code", AgreementNavigator.loginService().getToken())
                }
                if(urlUtil.getQueryParam(webUrl, "uid").isNullOrEmpty()){
                    webUrl = urlUtil.replaceQueryParam(webUrl, "uid", AgreementNavigator.loginService().getUserId())
                }
                if(urlUtil.getQueryParam(webUrl, "from_module").isNullOrEmpty()){
                    var txt = fromModule
                    if (txt.isNullOrEmpty()) txt = "FM_DEFAULT"
                    try { txt = URLEncoder.encode(getFromModuleLabel(), "utf-8") } catch (e: UnsupportedEncodingException) { e.printStackTrace() }
                    webUrl = urlUtil.replaceQueryParam(webUrl, "from_module", txt)
                }
                return@withContext UrlBuilder.buildUrl(BaseApplication.mInstance, webUrl ?: "", ChannelHelper.getChannel(BaseApplication.mInstance))
            }
            binding.webView.loadUrl(url)
        }
    }

    /**
     * 清除Cookie并重新加载WebView
     * 用于在支付成功后更新页面状态
     */
    private fun refreshAfterPay() {
        // loadUrl reuses webUrl, which already carries the parameters added earlier, so only
        // missing ones are filled in again.
        clearCookies()
        // 页面重新加载后在 doUpdateVisitedHistory 回调中清除历史记录
        clearHistoryPending = true
        loadUrl()
    }

    /**
     * 设置网页加载进度并控制进度条显示
     * @param newProgress 网页加载进度(0-100)
     */
    private fun updateProgress(newProgress: Int) {
        // At 100 or more the bar is hidden. Below that it is shown if hidden and set to the value.
        if (newProgress >= 100) {
            binding.progressBar.visibility = View.GONE
        } else {
            if (View.GONE == binding.progressBar.visibility) {
                binding.progressBar.visibility = View.VISIBLE
            }
            binding.progressBar.progress = newProgress
        }
    }

    /**
     * 无法打开支付应用时显示提示
     * @param url 表示支付链接地址
     */
    private fun showPayMessage(url: String){
        // The checks are independent, so a URL matching several schemes shows several toasts.
        if(url.contains("weixin:")){
            AppInitializer.showToast(getString(R.string.str_payment_msg_check_wx))
        }
        if(url.contains("alipays:")){
            AppInitializer.showToast(getString(R.string.str_payment_msg_check_zfb))
        }
        if(url.contains("mqqapi:")){
            AppInitializer.showToast(getString(R.string.str_payment_msg_check_qq))
        }
    }

    /**
     * 显示会员推荐对话框
     *
     * @param url 推荐图片地址
     */
    private fun showConfirmDialog(url: String) {
        // The loading indicator shown by finish is dismissed after one second.
        dismissLoading(1000)
        DialogVIPCommon.CommonDialogBuilder()
            .setShowCloseView(true)
            .setUrl(url)
            .setCallBack(object : DialogVIPCommon.CommonDialogCallBack {
                override fun onCloseClick(view: View) {
                    viewModel.vipRecommend()
                    // Calls the Activity's own finish, skipping the override so the dialog does
                    // not reappear.
                    super@ActVipCenter.finish()
                }

                override fun onOkClick(view: View) {
                    // Keeps the screen open. The next completed pay status query reloads the page
                    // through afterPayStatusQueryComplete.
                    payPending = true
                    viewModel.vipRecommend()
                }
            })
            .show(supportFragmentManager)
    }

    /**
     * 处理支付失败的回调方法
     */
    override fun onPayFailure(integer: Int?) {
        AppInitializer.showToast(getString(R.string.str_payment_pay_failed))
    }

    /**
     * 处理支付成功的逻辑
     * @param integer 支付结果，页面加载完成后通知网页
     */
    override fun onPaySuccess(integer: Int?) {
        // Stores the code for delivery after the reload. It reaches the page only when that
        // reload's onPageFinished runs.
        integer?.let { paraInt ->
            try { payResult = paraInt.toString() }catch (e: Exception){}
        }
        refreshAfterPay()
        AppInitializer.showToast(getString(R.string.str_payment_pay_succeed))
        AgreementNavigator.loginService().checkPrivacy { }
    }

    /**
     * 关闭页面前，若有会员推荐图片则先加载图片并显示推荐对话框
     */
    override fun finish() {
        // Every finish path, including the close button, checks for a recommendation image first.
        val url = viewModel.vipCommend.value?.url
        if(url.isNullOrEmpty()){
            super.finish()
        }else {
            showLoadingDialog()
            // The image is preloaded without disk caching. Success and failure both open the
            // dialog, so it appears whether or not the image loaded, and returning true marks the
            // event as handled.
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        showConfirmDialog(url)
                        return true
                    }
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        showConfirmDialog(url)
                        return true
                    }

                }).preload()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape, as with a full-screen video, switches the window to full screen, and portrait
        // forces it back out.
        when(newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE ->{
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } // 横屏
            Configuration.ORIENTATION_PORTRAIT ->{
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }// 竖屏
        }
    }

    override fun onBackPressed() {
        // Moves back through web history before leaving the screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The web view is destroyed after super, and any exception is ignored.
            binding.webView.destroy()
        } catch (e: Exception){}
    }

    override fun onPause() {
        super.onPause()
        try {
            // Keeps the web view's pause state in step with the activity, ignoring exceptions.
            binding.webView.onPause()
        } catch (e: Exception){}
    }

    override fun onResume() {
        super.onResume()
        try {
            // Resumes the web view with the activity, ignoring exceptions.
            binding.webView.onResume()
        } catch (e: Exception){}
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same keys that initView reads on recreation.
        outState.putString("mFromModule", fromModule ?: "FM_DEFAULT") // 保存 mFromModule
        outState.putString("extraStr", extraStr) // 保存 mExtraStr
    }
}
