/*
 * ClickableSpan that ignores clicks arriving within intervalMillis of the last accepted one, and
 * lets callers restyle the text paint.
 */
package app.ext

import android.os.SystemClock
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.res.ids2.ViewIds

class ThrottledClickableSpan(
    private val intervalMillis: Long,
    private val listener: (View) -> Unit,
    private val drawStateUpdater: ((TextPaint) -> Unit)?
) : ClickableSpan() {

    // Holds the last click time of this span in its tag
    private var clickView: View? = null

    override fun onClick(widget: View) {
        // A placeholder View, created on the first click and then reused, stores the time in its
        // tag; the listener receives this view, not the widget.
        val targetView = clickView
            ?: View(widget.context).also { clickView = it }

        val lastClickMillis =
            targetView.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
        // With intervalMillis 500, a click at uptime 1200 after one accepted at 1000 is dropped,
        // and a click at 1500 passes.
        if (SystemClock.uptimeMillis() - lastClickMillis >= intervalMillis) {
            targetView.setTag(
                ViewIds.tag_single_click_tag_last_click_trigger_millis,
                SystemClock.uptimeMillis()
            )
            listener(targetView)
        }
    }

    /**
     * Without an updater, the paint is left unchanged and gets no default link styling.
     */
    override fun updateDrawState(ds: TextPaint) {
        drawStateUpdater?.let { handler ->
            handler(ds)
        }
    }
}
