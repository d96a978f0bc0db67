package protocol

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Opens the protocol links of a text; a pressed link shows [pressedColor] behind it, and
 * [normalColor] is the colour the text is drawn in.
 */
class ProtocolMovementMethod(private val normalColor: Int, private val pressedColor: Int) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        widget.highlightColor = pressedColor
        val handled = super.onTouchEvent(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            Selection.removeSelection(buffer)
        }
        return handled
    }
}
