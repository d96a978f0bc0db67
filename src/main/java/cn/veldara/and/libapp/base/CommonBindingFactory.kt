package cn.veldara.and.libapp.base

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogLibCommonBinding

class CommonBindingFactory constructor(
    private val method: ViewBindingMode,
    private val fragment: Fragment
) : () -> DialogLibCommonBinding {
    // Calls the generated binding's static bind/inflate method by reflection
    override fun invoke(): DialogLibCommonBinding {
        // BIND requires the fragment's view to exist, since requireView throws otherwise; any
        // other mode uses the fragment's layoutInflater.
        return if (method == ViewBindingMode.BIND) {
            // Looked up by name; a renamed method fails only at runtime.
            DialogLibCommonBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, fragment.requireView()) as DialogLibCommonBinding
        } else {
            DialogLibCommonBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, fragment.layoutInflater) as DialogLibCommonBinding
        }
    }
}
