/*
 * Hosts a customer-service web page in an X5 WebView with a native service button that opens a QQ
 * chat link. initView wires the back and close buttons, the WebView clients and the service
 * button, then clears cookies and web storage and loads webUrl through UrlBuilder with the app
 * channel; onRestart reloads the same way but keeps web storage. Each finished page load
 * recomputes the button: the login service's status string decides when it is "1" or "2",
 * otherwise a weekday 9:30–18:00 schedule does. The offline flag set there chooses, on tap,
 * between a confirm dialog and opening the chat directly.
 */
package com.sollaro.tools.mhome.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.format.Time
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.util2.ChannelHelper
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevo.proxy.login.service.ILoginService
import com.sollaro.tools.mhome.R
import app.binding3.QaKefuBinding
import com.sollaro.tools.mhome.helper.WebJsBridge
import com.sollaro.tools.mhome.ui.dialog.CommonDialog
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import androidx.viewbinding.ViewBinding
import navigation.AgreementNavigator
import app.url.ScreenUtils
import web.UrlBuilder
import java.util.Calendar
import java.util.Date

@Route(path = "/home/act/ActQAService")
class ActQAService : CommonActivity() {

    // 调用绑定类的静态方法创建视图绑定
    val binding: QaKefuBinding by lazy {
        // Lazily inflated, so the first access, from getContentView or any listener, creates the
        // single instance that every view lookup goes through.
        QaKefuBinding.inflate(layoutInflater)
    }
    /**
     * Used for the login check, the VIP link choice and the server-side service status.
     */
    val loginService: ILoginService by lazy { AgreementNavigator.loginService() }

    @JvmField
    @Autowired(name = "webUrl")
    var webUrl: String? = ""

    private var currentUrl: String? = null
    /**
     * Full-screen view handed over by onShowCustomView; non-null means one is already shown, so a
     * second request is refused.
     */
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Set before each fresh load; doUpdateVisitedHistory consumes it once and clears the history,
     * so Back cannot return to pages from before the reset.
     */
    private var clearHistoryPending = false
    /**
     * Holds only the offline prompt; dismissDialog nulls it, so onDestroy never dismisses a dialog
     * twice.
     */
    private var dialog: CommonDialog? = null

    // 客服离线状态
    private var offline = false

    /**
     * 检查是否已登录，未登录则提示并跳转登录
     */
    private fun checkLogin(): Boolean {
        // Returns isLoggedIn() unchanged. A false result shows the toast and starts the login flow.
        val loggedIn = loginService.isLoggedIn()
        if (!loggedIn) {
            showToast("请登录")
            AgreementNavigator.navigateTo()
        }
        return loggedIn
    }

    override fun getContentView(): ViewBinding {
        return binding
    }

    /**
     * Listeners and clients are set before resetWebSession loads, so the first load already
     * reports progress, title and errors.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        resetWebSession()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 返回键处理WebView后退或退出页面
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 屏幕方向变化，切换全屏标志
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Clearing the opposite flag first keeps only one of the two full-screen flags set
                // at a time.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        dismissDialog()
        // The page is blanked and the WebView detached from its parent before destroy(); any
        // exception is swallowed so super.onDestroy still runs.
        try {
            val view = binding.webView
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            view.clearHistory()
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            view.destroy()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Each return from the background starts a fresh load with history and cookies cleared,
        // but web storage is kept.
        reloadPage()
    }

    private fun reloadPage() {
        clearHistoryPending = true
        clearCookies()
        binding.webView.loadUrl(
            UrlBuilder.buildUrl(
                this,
                if (webUrl == null) "" else webUrl!!,
                ChannelHelper.getChannel(this)
            )
        )
    }

    /**
     * Compares now with today's start and end clock times. Each Time copies the current seconds,
     * so only hour and minute differ and both bounds are inclusive to the minute: with 9:30–18:00,
     * 18:00:40 still counts as inside.
     */
    private fun isInServiceHours(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        val now = System.currentTimeMillis()
        val nowTime = Time()
        nowTime.set(now)
        val startTime = Time()
        startTime.set(now)
        startTime.hour = startHour
        startTime.minute = startMinute
        val endTime = Time()
        endTime.set(now)
        endTime.hour = endHour
        endTime.minute = endMinute

        // Start not before end means the window crosses midnight; equal start and end also land
        // here. Example 22:00–06:00 at 23:00: the window from yesterday 22:00 to today 06:00
        // misses 23:00, then the second check, now at or after today 22:00, returns true. At 05:00
        // the first check already returns true.
        return if (!startTime.before(endTime)) {
            // 跨天
            val startBefore = startTime.toMillis(true)
            startTime.set(startBefore - 24 * 3600 * 1000L)
            if (!nowTime.before(startTime) && !nowTime.after(endTime)) return true
            startTime.set(startTime.toMillis(true) + 24 * 3600 * 1000L)
            !nowTime.before(startTime)
        } else {
            // 当天
            !nowTime.before(startTime) && !nowTime.after(endTime)
        }
    }

    private fun isWeekend(): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // Uses the default calendar and time zone; Saturday and Sunday make updateServiceStatus
        // report offline.
        return (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
    }

    /**
     * Full reset used on first display: history flag, cookies and all web storage are cleared
     * before the load.
     */
    private fun resetWebSession() {
        clearHistoryPending = true
        clearCookies()
        WebStorage.getInstance().deleteAllData()
        loadWebUrl()
    }

    private fun loadWebUrl() {
        binding.webView.loadUrl(
            UrlBuilder.buildUrl(
                this,
                if (webUrl == null) "" else webUrl!!,
                ChannelHelper.getChannel(this)
            )
        )
    }

    private fun setupViews() {
        bindNavClicks()
        setupWebView()
        bindServiceClick()
    }

    private fun bindNavClicks() {
        // Steps back in WebView history first and closes the page only when no history is left,
        // matching onBackPressed.
        binding.backView.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        // Always finishes; refreshBackButton shows it only while there is history to go back
        // through.
        binding.closeView.setOnClickListener { finish() }
    }

    private fun bindServiceClick() {
        binding.customerServiceLayout.setOnClickListener {
            // offline holds whatever the last setServiceVisible(true) decided; before any status
            // update it is false, so a tap goes straight to the chat.
            if (offline) {
                showOfflineDialog()
            } else {
                openQqChat()  // 在线直接拉起QQ
            }
        }
    }

    private fun showOfflineDialog() {
        // A new dialog is built on every tap and replaces the field.
        dialog = CommonDialog.Builder(this)
            .setContentView(R.layout.dialog_customer_service_prompt)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .build()
        // Confirming still opens the chat after closing the dialog; cancelling only closes it.
        dialog?.setViewClickListener(R.id.positive_view) { v ->
            dismissDialog()
            openQqChat()
        }?.setViewClickListener(R.id.negative_view) { v ->
            dismissDialog()
        }
        showDialog()
    }

    private fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
        dialog = null
    }

    private fun showDialog() {
        dialog?.let {
            if (!it.isShowing) it.show()
        }
    }

    private fun openQqChat() {
        // The VIP link is used only when both isLoggedIn() and isVip() are true.
        val isVipUrl = loginService.isLoggedIn() && loginService.isVip()
        val qqUrl = if (isVipUrl) "https://wpa1.qq.com/VIP_WPA_ID_PLACEHOLDER?_type=wpa&qidian=true" else "https://wpa1.qq.com/WPA_ID_PLACEHOLDER?_type=wpa&qidian=true"
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(qqUrl)
        )
        // If no app handles the link, startActivity throws and the failure toast is shown instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showToast("连接客服失败！")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.webView
        // 禁止纵向滚动条
        webView.isVerticalScrollBarEnabled = false
        // 设置编码
        webView.settings?.defaultTextEncodingName = "utf-8"
        // 启用JS
        webView.settings?.javaScriptEnabled = true
        // 允许JS弹窗
        webView.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        // 设置内置浏览器UA
        webView.settings?.userAgentString =
            "${webView.settings?.userAgentString}ws_android${ScreenUtils.getUserAgentSuffix(this)}"

        // 不使用缓存
        webView.settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        // Exposes the bridge to page scripts as the object "wsgj"; onLogin runs checkLogin, which
        // starts the login flow when signed out.
        webView.addJavascriptInterface(WebJsBridge(object : WebJsBridge.KeFuCallback {
            override fun onOpenKeFu() {

            }

            override fun onLogin() {
                checkLogin()
            }
        }), "wsgj")

        // 设置WebView变更事件
        webView.webViewClient = object : WebViewClient() {
            // Runs on every history update, but only the first one after a pending reset clears
            // the history.
            override fun doUpdateVisitedHistory(webView: WebView?, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(webView, url, isReload)
                if (clearHistoryPending) {
                    clearHistoryPending = false
                    webView?.clearHistory()
                }
            }

            // After each load the close button follows canGoBack and the service button is shown
            // and its status decided again.
            override fun onPageFinished(webView: WebView?, url: String) {
                super.onPageFinished(webView, url)
                refreshBackButton()
                setServiceVisible(true)
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                currentUrl = url
                super.onPageStarted(webView, url, favicon)
            }

            // Both error overloads hide the service button until a later page finishes loading.
            override fun onReceivedError(
                webView: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(webView, request, error)
                setServiceVisible(false)
            }

            override fun onReceivedSslError(
                webView: WebView?,
                handler: SslErrorHandler,
                sslError: SslError
            ) {
                // Certificate errors cancel the request instead of proceeding.
                handler.cancel()
            }

            override fun onReceivedError(
                webView: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                setServiceVisible(false)
            }
        }

        // 进度和标题
        webView.webChromeClient = object : WebChromeClient() {
            // The WebView is restored even when no custom view is held; otherwise the full-screen
            // view is removed and the player is told through its callback.
            override fun onHideCustomView() {
                // 隐藏全屏视图时，恢复显示WebView
                binding.webView.visibility = View.VISIBLE
                if (customView == null) {
                    return
                }

                customView?.visibility = View.GONE
                // Hide the custom view.
                binding.container.removeView(customView)
                customViewCallback?.onCustomViewHidden()
                customView = null
                // 退出全屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                super.onHideCustomView()
            }

            override fun onProgressChanged(
                webView: WebView,
                newProgress: Int
            ) {
                // Progress goes to updateProgress before the superclass handles it.
                updateProgress(newProgress)
                super.onProgressChanged(webView, newProgress)
            }

            override fun onReceivedTitle(webView: WebView, title: String?) {
                super.onReceivedTitle(webView, title)
                // A missing or empty page title falls back to the default "联系客服" title.
                binding.titleView.text = if (title==null || title.isEmpty()) {
                    "联系客服"
                } else {
                    title
                }
            }

            override fun onShowCustomView(
                view: View?,
                callback: IX5WebChromeClient.CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // A second full-screen request while one is shown is refused at once through its
                // own callback.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                } else {
                    customView = view
                    binding.container.addView(customView) //显示视频
                    customViewCallback = callback
                    binding.webView.visibility = View.GONE
                    // Orientation is set to unspecified, not forced to landscape.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the close button's space in the layout while it is hidden.
     */
    private fun refreshBackButton() {
        if (binding.webView.canGoBack()) {
            if (binding.closeView.visibility != View.VISIBLE) {
                binding.closeView.visibility = View.VISIBLE
            }
        } else {
            if (binding.closeView.visibility != View.INVISIBLE) {
                binding.closeView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * false only hides the button; true decides online or offline afresh on each call. Example:
     * status "3" on a Tuesday at 10:00 falls through to updateServiceStatus and shows online.
     */
    private fun setServiceVisible(visible: Boolean) {
        if (!visible) {
            if (binding.customerServiceLayout.visibility != View.GONE) {
                binding.customerServiceLayout.visibility = View.GONE
            }
            return
        }
        // "1"表示在线 "2"表示离线
        val serviceStatus = loginService.getServiceStatus()
        // Any other status value falls through to the weekday and time schedule.
        if (serviceStatus == "2") {
            // 离线
            setOfflineStatus()
            return
        }
        if (serviceStatus == "1") {
            // 在线
            setOnlineStatus()
            return
        }
        updateServiceStatus()
    }

    private fun updateServiceStatus() {
        // 配置客服时间
        if (isWeekend()) { // 周末离线
            setOfflineStatus()
            return
        }
        // 正常时间 9:30-18:00 在线
        if (isInServiceHours(9, 30, 18, 0)) {
            setOnlineStatus()
        } else {
            setOfflineStatus()
        }
    }

    /**
     * Sets the offline flag read by the service button tap; like setOnlineStatus it makes the
     * layout visible but leaves the time text unchanged.
     */
    private fun setOfflineStatus() {
        binding.customerServiceLayout.setBackgroundResource(R.drawable.shape_customer_service_offline_bg)
        // 离线
        binding.customerServiceMarkView.setImageResource(R.mipmap.ic_customer_service_offline)
        binding.customerServiceTitleView.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
        binding.customerServiceTitleView.text = "客服已下线"
        binding.customerServiceTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
        if (binding.customerServiceLayout.visibility != View.VISIBLE) {
            binding.customerServiceLayout.visibility = View.VISIBLE
        }
        offline = true
    }

    private fun setOnlineStatus() {
        binding.customerServiceLayout.setBackgroundResource(R.drawable.shape_customer_service_online_bg)
        // 在线
        binding.customerServiceMarkView.setImageResource(R.mipmap.ic_customer_service_online)
        binding.customerServiceTitleView.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
        binding.customerServiceTitleView.text = "在线客服"
        binding.customerServiceTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_B3000000))
        if (binding.customerServiceLayout.visibility != View.VISIBLE) {
            binding.customerServiceLayout.visibility = View.VISIBLE
        }
        offline = false
    }

    /**
     * CookieSyncManager is created before CookieManager is used; session and persistent cookies
     * are both removed while cookies stay accepted for the next load.
     */
    private fun clearCookies() {
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
    }

    private fun updateProgress(newProgress: Int) {
        // Example: 40 shows the bar at 40, and a later 100 hides it without setting the progress
        // value.
        if (newProgress >= 100) {
            if (binding.progressBar.visibility != View.GONE) {
                binding.progressBar.visibility = View.GONE
            }
            return
        }
        if (binding.progressBar.visibility != View.VISIBLE) {
            binding.progressBar.visibility = View.VISIBLE
        }
        binding.progressBar.progress = newProgress
    }
}
