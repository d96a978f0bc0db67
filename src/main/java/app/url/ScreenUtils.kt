package app.url

import android.content.Context
import app.util2.StatusBarUtil

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = StatusBarUtil.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = StatusBarUtil.getScreenHeight(context)

    /** Screen size appended to the web view's user agent, e.g. "_1080x1920". */
    @JvmStatic
    fun getUserAgentSuffix(context: Context): String = "_${getScreenWidth(context)}x${getScreenHeight(context)}"
}
