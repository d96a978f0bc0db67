package web

import android.content.Context
import app.url.UrlQueryUtil

/** Builds the address a web page of the app opens with. */
object UrlBuilder {
    /** [url] with the app's [channel] and version name as query parameters; an empty address stays empty. */
    fun buildUrl(context: Context, url: String, channel: String): String {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val query = UrlQueryUtil()
        return query.replaceQueryParam(query.replaceQueryParam(url, "channel", channel), "version", version) ?: url
    }
}
