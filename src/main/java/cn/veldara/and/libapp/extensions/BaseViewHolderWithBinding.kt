package cn.veldara.and.libapp.extensions

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * RecyclerView holder for the BaseViewHolder adapter library that keeps the ViewBinding whose root
 * view it wraps.
 */
class BaseViewHolderWithBinding<VB : ViewBinding>(
    val binding: VB
) : BaseViewHolder(binding.root)
