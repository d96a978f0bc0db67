/*
 * Supplies DialogLibCommonBinding as a no-argument function for a binding delegate; BIND attaches
 * to the fragment's existing root view, while any other mode inflates a new layout.
 */
package cn.veldara.and.libapp.base

import androidx.fragment.app.Fragment
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogLibCommonBinding

class CommonBindingFactory constructor(
    private val method: ViewBindingMode,
    private val fragment: Fragment
) : () -> DialogLibCommonBinding {
    // Calls the generated binding's static bind/inflate method
    override fun invoke(): DialogLibCommonBinding {
        return if (method == ViewBindingMode.BIND) {
            // requireView throws if the fragment has no view yet, so BIND may only be used once
            // the view exists.
            DialogLibCommonBinding.bind(fragment.requireView())
        } else {
            DialogLibCommonBinding.inflate(fragment.layoutInflater)
        }
    }
}
