/*
 * A click listener that ignores taps arriving within debounceMillis of the last accepted tap on
 * the same view.
 */
package com.zalmevo.module.login.ui

import android.os.SystemClock
import android.view.View
import app.res.ids2.ViewIds

class ThrottledClickListener(
    private val debounceMillis: Long,
    private val clickListener: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v == null) return
        val last = (v.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long)
            ?: 0L
        val current = SystemClock.uptimeMillis()
        // For example, with a 500 ms window and a tap accepted at 1000, a tap at 1300 is dropped
        // and the stored time stays 1000.
        if ((current - last) < debounceMillis) return
        v.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, current)
        clickListener(v)
    }
}
