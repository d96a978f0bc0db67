/*
 * Passes a click to action only if at least interval milliseconds of uptime have passed since the
 * last accepted click on that view. That time is kept in a view tag, and with no tag the click
 * passes.
 */
package com.sollaro.module.media.fragment

import android.os.SystemClock
import android.view.View
import app.res.ids2.ViewIds

class CancelClickListener(
    private val interval:Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.run {
            val lastClickTime = v.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long
                ?: 0L
            if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                v.setTag(
                    ViewIds.tag_single_click_tag_last_click_trigger_millis,
                    SystemClock.uptimeMillis()
                )

                action(this)
            }

        }
    }
}
