package cn.veldara.and.libapp.extensions

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * A fragment's binding of type [VB], built on first read through its static `inflate(LayoutInflater)`
 * ([ViewBindingMode.INFLATE]) or `bind(View)` on the fragment's view ([ViewBindingMode.BIND]), and
 * dropped when the fragment's view is destroyed.
 */
inline fun <reified VB : ViewBinding> FBinding(mode: ViewBindingMode): FragmentViewBindingDelegate<VB> =
    FragmentViewBindingDelegate(VB::class.java, mode)

class FragmentViewBindingDelegate<VB : ViewBinding>(
    private val type: Class<VB>,
    private val mode: ViewBindingMode,
) {
    private var binding: VB? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val created = when (mode) {
            ViewBindingMode.INFLATE -> type.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, thisRef.layoutInflater)
            ViewBindingMode.BIND -> type.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView())
        } as VB
        binding = created
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return created
    }
}
