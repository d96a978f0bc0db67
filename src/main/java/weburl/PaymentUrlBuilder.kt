package weburl

import android.content.Context
import app.url.UrlQueryUtil

/** Builds the VIP page's address: the page's own address with the app's channel and version added. */
object PaymentUrlBuilder {
    fun build(context: Context, url: String, channel: String): String {
        val util = UrlQueryUtil()
        var result: String? = url
        if (util.getQueryParam(result, "channel").isNullOrEmpty()) {
            result = util.replaceQueryParam(result, "channel", channel)
        }
        if (util.getQueryParam(result, "version").isNullOrEmpty()) {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            result = util.replaceQueryParam(result, "version", version)
        }
        return result ?: ""
    }
}
