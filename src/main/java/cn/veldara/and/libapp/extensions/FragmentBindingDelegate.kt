/*
 * Property delegate that creates a Fragment's ViewBinding from block on first read and clears it
 * when the view lifecycle is destroyed. A read after a new view is created then builds a fresh
 * binding.
 */
package cn.veldara.and.libapp.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB: ViewBinding> (
    private val block: () -> VB
) {
    private var binding: VB? = null
    operator fun getValue(
        thisRef: Fragment ,
        property: KProperty<*>
    ) : VB {
        if(binding == null){
            binding = block()
            // Reading viewLifecycleOwner needs the fragment's view to exist, so the first read
            // must fall between view creation and view destruction.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object: LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    binding = null
                }
            })
        }
        return binding!!
    }

}
