package util

import android.os.SystemClock
import click.ClickConfig

/** True when called again within the app's click interval (see ClickConfig) of the last accepted call. */
object FastClickUtil {
    private var lastClickTime = 0L
    private var clicked = false

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val fast = clicked && now - lastClickTime in 0 until ClickConfig.interval()
        if (!fast) {
            lastClickTime = now
            clicked = true
        }
        return fast
    }
}
