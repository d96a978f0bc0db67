package click

import android.os.SystemClock
import android.view.View
import app.res.ids2.ViewIds

/** A throttled click: a second tap within [ClickConfig]'s interval is ignored. */
fun <T : View> T.setSingleClick(block: T.() -> Unit) {
    setOnClickListener {
        val last = getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
        val now = SystemClock.uptimeMillis()
        if (now - last >= ClickConfig.defaultInterval()) {
            setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, now)
            block()
        }
    }
}
