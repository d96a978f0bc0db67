/*
 * Opens login-module screens by ARouter path and fetches the login service. The four agreement
 * pages share openUrl, which opens the privacy web page with a url and a title and bypasses
 * interceptors. Their addresses are the current server's base URL followed by pages/<name>.html.
 */
package navigation

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.zalmevo.proxy.login.service.ILoginService
import config.ServerConfig

/**
 * Routes of the login module: the login service, the login page and the agreement pages.
 */
object AgreementNavigator {
    const val PATH_LOGIN = "/login/act/ActLogin"
    const val PATH_PRIVACY_WEB = "/login/act/ActPrivacyWeb"

    /**
     * This is a hard cast: if the route yields null or another type, it throws instead of
     * returning null.
     */
    fun loginService(): ILoginService =
        ARouter.getInstance().build("/login/service").navigation() as ILoginService

    /** Opens the login page; after login, back leads to [path] with its [extras]. */
    fun navigateTo(flags: Int = 0, data: Any? = null, path: String? = null, extras: Bundle? = null) {
        // A null extras becomes an empty Bundle. The target path travels as the "path" string
        // extra for the login page to read.
        ARouter.getInstance().build(PATH_LOGIN).withFlags(flags).with(extras ?: Bundle())
            .withString("path", path).navigation()
    }

    /**
     * greenChannel makes ARouter skip its interceptors for this navigation only.
     */
    fun navigate(path: String?, extras: Bundle?, greenChannel: Boolean) {
        val postcard = ARouter.getInstance().build(path).with(extras ?: Bundle())
        if (greenChannel) postcard.greenChannel()
        postcard.navigation()
    }

    fun openPrivacyPolicy() = openUrl(page("privacy"), "隐私政策")

    fun openUserServices() = openUrl(page("user_services"), "用户服务协议")

    fun openInfoSharing() = openUrl(page("info_sharing"), "第三方信息共享清单")

    fun openChildProtection() = openUrl(page("child_protection"), "儿童个人信息保护协议")

    fun openWeb(url: String) = openUrl(url, "")

    fun openUrl(url: String?, title: String?) {
        ARouter.getInstance().build(PATH_PRIVACY_WEB).withString("url", url)
            .withString("title", title).greenChannel().navigation()
    }

    /**
     * For the name "privacy", this gives baseUrl() followed by pages/privacy.html, so baseUrl()
     * must end with a slash.
     */
    private fun page(name: String) = ServerConfig.current().baseUrl() + "pages/$name.html"
}
