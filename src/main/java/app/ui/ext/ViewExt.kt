/*
 * Inflates a layout using this ViewGroup for layout params, without attaching the new view to it.
 */
package app.ui.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * inflate
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    val view = LayoutInflater.from(context).inflate(layoutResId, this, false)
    return view
}
