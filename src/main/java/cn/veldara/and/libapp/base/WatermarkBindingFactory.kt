package cn.veldara.and.libapp.base

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogCommonWatermarkBinding

class WatermarkBindingFactory constructor(
    private val method: ViewBindingMode,
    private val fragment: Fragment
) : () -> DialogCommonWatermarkBinding {
    // Calls the generated binding's static bind/inflate method by reflection
    override fun invoke(): DialogCommonWatermarkBinding {
        // BIND needs the fragment's view already created, as requireView throws otherwise; other
        // modes use the fragment's layoutInflater.
        return if (method == ViewBindingMode.BIND) {
            // Looked up by name, so a renamed method fails only at runtime.
            DialogCommonWatermarkBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, fragment.requireView()) as DialogCommonWatermarkBinding
        } else {
            DialogCommonWatermarkBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, fragment.layoutInflater) as DialogCommonWatermarkBinding
        }
    }
}
