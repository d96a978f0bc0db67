/*
 * Binds each WatermarkPolo to a help row: the title goes to the name view, the hot marker is
 * hidden on every row, and the image at its url is loaded into the icon with Glide using the
 * adapter's context.
 */
package com.sollaro.tools.mhome.ui.adapter

import android.widget.ImageView
import app.res.LayoutIds
import app.res.ViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.tools.mhome.repository.entity.WatermarkPolo

class WatermarkHelpAdapter :
    com.chad.library.adapter.base.BaseQuickAdapter<WatermarkPolo, BaseViewHolder>(LayoutIds.item_watermark_help) {


    override fun convert(helper: BaseViewHolder, dataBean: WatermarkPolo) {
        with(helper) {
            setText(ViewIds.iv_item_name, dataBean.title)
            setVisible(ViewIds.iv_item_swm_help_hot, false)
            val imageView = getView<ImageView>(ViewIds.iv_item_swm_help_icon)
            com.bumptech.glide.Glide
                .with(context).load(dataBean.url).into(imageView)
        }
    }
}
