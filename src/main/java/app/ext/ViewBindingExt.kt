/*
 * Wraps a holder's item view in a holder that carries its ViewBinding, and later reads that
 * binding back.
 */
package app.ext

import android.view.View
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.extensions.BaseViewHolderWithBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun <VB : ViewBinding> BaseViewHolder.createBindingHolder(bind: (View) -> VB): BaseViewHolder {
    return BaseViewHolderWithBinding(bind(itemView))
}

/**
 * Throws if the holder was not built by createBindingHolder; because the cast is unchecked, a
 * wrong VB fails only where the binding is used.
 */
fun <VB : ViewBinding> BaseViewHolder.getBinding(): VB {
    @Suppress("UNCHECKED_CAST")
    return (this as? BaseViewHolderWithBinding<VB>)?.binding
        ?: throw IllegalStateException("The binding could not be found.")
}
