package protocol

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A protocol link in the given colour, without underline. */
abstract class ProtocolClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
