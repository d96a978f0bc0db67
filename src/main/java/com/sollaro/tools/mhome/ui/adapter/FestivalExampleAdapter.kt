/*
 * Shows festival examples as a single-choice list where the selected row swaps its title for a
 * status view. Taps change the selection only while selectable is true, then notify onItemClick if
 * it has been set.
 */
package com.sollaro.tools.mhome.ui.adapter

import app.res.LayoutIds
import app.res.ViewIds
import app.common.AppInitializer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.tools.mhome.repository.entity.BeanFestivalExample

class FestivalExampleAdapter :
    com.chad.library.adapter.base.BaseQuickAdapter<BeanFestivalExample, BaseViewHolder>(LayoutIds.item_festival_example, ArrayList()) {

    /**
     * Starts at 0, so the first tap clears data[0] before marking the tapped item.
     */
    private var selectedPosition: Int = 0
    var selectable: Boolean = false
    lateinit var onItemClick: (item: BeanFestivalExample, position: Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: BeanFestivalExample) {
        helper.setText(ViewIds.item_festival_title, item.f_title)
        helper.setImageResource(ViewIds.item_festival_icon, item.f_icon)

        if (item.select) {
            helper.setVisible(ViewIds.item_festival_title, false)
            helper.setVisible(ViewIds.item_festival_status, true)
        } else {
            helper.setVisible(ViewIds.item_festival_title, true)
            helper.setVisible(ViewIds.item_festival_status, false)
        }

        helper.itemView.setOnClickListener {
            if (selectable) {
                // Example: with selectedPosition 0 and a tap on row 3, item 0 is cleared, item 3
                // is set, selectedPosition becomes 3, and the full refresh redraws both rows.
                data[selectedPosition].select = false
                item.select = true
                selectedPosition = helper.adapterPosition
                notifyDataSetChanged()
                // isInitialized keeps an unassigned lateinit listener from being read.
                if (this::onItemClick.isInitialized) {
                    onItemClick(item, helper.adapterPosition)
                }
            } else {
                AppInitializer.showToast("请先选择头像！")
            }
        }
    }
}
