/*
 * Binds each AllFunction.BeanFunction to a fast-function row, putting its name in the title and
 * loading its icon into the image view with Glide.
 */
package com.sollaro.tools.mhome.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.res.LayoutIds
import app.res.ViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.tools.mhome.repository.entity.AllFunction

/**
 * 快捷功能列表
 */
class FastFunctionAdapter(private val hostContext: Context) : com.chad.library.adapter.base.BaseQuickAdapter<AllFunction.BeanFunction, BaseViewHolder>(LayoutIds.item_fast_function_layout) {
    /**
     * Runs on every bind, including recycled rows, so both the text and the image are set each
     * time to replace the previous item.
     */
    override fun convert(holder: BaseViewHolder, item: AllFunction.BeanFunction) {
        val tvTitle = holder.getView<TextView>(ViewIds.item_func_title)
        val imgIcon = holder.getView<ImageView>(ViewIds.item_func_icon)
        tvTitle.text = item.name
        // Glide is tied to hostContext, so requests follow that context's lifecycle and stop when it
        // is destroyed.
        com.bumptech.glide.Glide.with(hostContext)
            .load(item.icon)
            .into(imgIcon)
    }
}
