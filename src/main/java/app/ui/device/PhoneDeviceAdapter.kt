/*
 * Binds PhoneEntity items into a list in which only one row is selected, loading each icon with
 * Glide. Each item's selected flag chooses between showing the marker or the title and picks the
 * icon background. selectedPosition holds the marked row. A click clears that row, marks the
 * clicked item and notifies both rows so that they rebind. onItemClick must be assigned before
 * clicks do anything.
 */
package app.ui.device

import android.widget.ImageView
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.module.ninesquare.repository.entity.PhoneEntity
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 选择九宫格模板界面的手机设备选择列表
 */
class PhoneDeviceAdapter : BaseQuickAdapter<PhoneEntity, BaseViewHolder>(LayoutIds.item_device_phone) {
    /**
     * 选中的手机机型索引
     */
    private var selectedPosition = 0

    /** 点击索引回调 */
    lateinit var onItemClick: ((PhoneEntity, Int) -> Unit)

    override fun convert(holder: BaseViewHolder, item: PhoneEntity) {
        // 加载手机图标
        Glide.with(holder.itemView.context).load(item.phoneIcon).into(
            holder.getView<ImageView>(ViewIds.item_device_icon)
        )
        holder.setText(ViewIds.item_device_title, item.phoneName)
        holder.setVisible(ViewIds.item_device_select, item.selected)
        holder.setVisible(ViewIds.item_device_title, !item.selected)

        holder.setBackgroundResource(
            ViewIds.item_device_icon, if (item.selected) {
                DrawableIds.bg_shepe_device_item_on
            } else {
                DrawableIds.bg_shepe_device_item_off
            }
        )

        holder.itemView.setOnClickListener {
            // If no callback is assigned, the click is ignored and the selection stays as it was.
            if (this::onItemClick.isInitialized) {
                // selectedPosition starts at 0, so the first click clears row 0 even when some
                // other item was marked in the data.
                data?.get(selectedPosition)?.selected = false
                notifyItemChanged(selectedPosition)
                // adapterPosition is read when the click happens, so it gives the row's current
                // place rather than its place at bind time.
                selectedPosition = holder.adapterPosition
                item.selected = true
                onItemClick.invoke(item, holder.adapterPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }
}
