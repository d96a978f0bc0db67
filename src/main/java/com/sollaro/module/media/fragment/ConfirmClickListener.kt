/*
 * Throttles clicks on each view on its own: the time of each accepted click is stored in a view
 * tag, and a missing tag counts as 0.
 */
package com.sollaro.module.media.fragment

import android.os.SystemClock
import android.view.View
import app.res.ids2.ViewIds

class ConfirmClickListener(
    private val interval:Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.run {
            val lastClickTime = v.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long
                ?: 0L
            // With interval 500 and a last click at 1000, a click at 1300 is dropped and one at
            // 1500 runs.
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
