/*
 * Supplies DialogCommonWatermarkBinding as a no-argument function for a binding delegate; BIND
 * attaches to the fragment's current root view, and any other mode inflates a new layout.
 */
package cn.veldara.and.libapp.base

import androidx.fragment.app.Fragment
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogCommonWatermarkBinding

class WatermarkBindingFactory constructor(
    private val method: ViewBindingMode,
    private val fragment: Fragment
) : () -> DialogCommonWatermarkBinding {
    // Calls the generated binding's static bind/inflate method
    override fun invoke(): DialogCommonWatermarkBinding {
        return if (method == ViewBindingMode.BIND) {
            // requireView throws when the fragment has no view yet, so BIND only works after the
            // view is created.
            DialogCommonWatermarkBinding.bind(fragment.requireView())
        } else {
            DialogCommonWatermarkBinding.inflate(fragment.layoutInflater)
        }
    }
}
