/*
 * Binds LocalWork records into list rows that show a shortened title, the type, a date with file
 * size, and a cover image, and passes row, share and more taps to callbacks the host assigns. A
 * select mode, switched by setSelectMode, shows a checkbox per row, flips each item's isEnabled on
 * tap and mirrors it into selectedWorks. allItemSelected sets every item at once and then
 * refreshes. The sort methods reorder the backing data in place and redraw all rows. Each click
 * handler drops repeat taps within an interval, using a timestamp stored as a tag on the tapped
 * view.
 */
package com.sollaro.tools.mhome.ui.adapter

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import click.ClickConfig
import app.common.ShareHelper
import app.ext.logDebug
import app.res.MipmapIds
import app.res.LayoutIds
import app.res.ViewIds
import navigation.AgreementNavigator
import app.util.FileSize
import app.util2.StatusBarUtil
import cn.veldara.and.libapp.db.LocalWork
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.tools.mhome.helper.DateLabelFormatter
import com.luck.picture.lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

/**
 * Rows come from item_home_works, and convert runs on every bind, so all three listeners are set
 * again each time a row is reused.
 */
class WorksAdapter : BaseQuickAdapter<LocalWork, BaseViewHolder>(LayoutIds.item_home_works) {

    // 使用懒加载,避免未使用时初始化
    private val dateFormatter: DateLabelFormatter by lazy { DateLabelFormatter() }

    // 是否处于选择模式
    private var inSelectMode = false

    // 选中的项
    val selectedWorks = arrayListOf<LocalWork>()

    /**
     * All three callbacks are lateinit and checked with isInitialized before each call, so leaving
     * one unassigned just skips it.
     */
    lateinit var onClickListener: (item: LocalWork, position: Int, inSelectMode: Boolean) -> Unit

    lateinit var onShareClick: (item: LocalWork, position: Int) -> Unit

    lateinit var onMoreClick: (item: LocalWork, position: Int) -> Unit

    /**
     * Titles over 15 characters keep the first 7 and last 10 around "...". For example, a
     * 20-character title becomes 7 + 3 + 10 = 20 characters. Null or empty input is returned as
     * is.
     */
    private fun abbreviateTitle(s: String?): String? {
        if (s.isNullOrEmpty()) return s
        if (s.length > 15) {
            return s.substring(0, 7) + "..." + s.substring(s.length - 10)
        }
        return s
    }

    override fun convert(holder: BaseViewHolder, item: LocalWork) {
        // 是否处于选择模式
        holder.setGone(ViewIds.item_works_selected, !inSelectMode)
        // isEnabled doubles as the selected flag, so the checkbox shows whatever selection state
        // the item carries.
        holder.getView<CheckBox>(ViewIds.item_works_selected).isChecked = item.isEnabled
        // setVisible makes share and more invisible while keeping their space, whereas setGone
        // above removes the checkbox from layout outside select mode.
        holder.setVisible(ViewIds.item_works_share, !inSelectMode)
        holder.setVisible(ViewIds.item_works_more, !inSelectMode)

        holder.setText(ViewIds.item_works_title, abbreviateTitle(item.title))
        holder.setText(ViewIds.item_works_type, item.typeName)

        // 加载图片
        val imageView = holder.getView<ImageView>(ViewIds.item_works_preview)
        // The time and size line below formats a null fileSize as 1024 bytes.
        loadCover(context, holder, item, imageView)

        // 显示时间与文件大小
        holder.setText(
            ViewIds.item_works_time,
            dateFormatter.describeDate(item.timeMillis) + "  |  " + FileSize.format(
                item.fileSize ?: 1024L
            )
        )
        // Types 1 and 2 get the play overlay; loadCover treats the same two types as video when
        // choosing a placeholder.
        holder.setVisible(ViewIds.item_works_play, item.type in 1..2)

        holder.itemView.setOnClickListener(
            ItemClickListener(ClickConfig.multiClickInterval()) {
                // In select mode a tap flips isEnabled, redraws only this row and syncs
                // selectedWorks without adding duplicates. The host callback below still runs
                // afterwards, so it sees the updated selection.
                if (inSelectMode) {
                    // 选择模式下，点击切换选中状态
                    item.isEnabled = !item.isEnabled
                    // adapterPosition is read at click time, not bind time, so it reflects any
                    // moves made since the row was bound.
                    notifyItemChanged(holder.adapterPosition)
                    if (item.isEnabled) {
                        // 选中
                        if (!selectedWorks.contains(item)) {
                            selectedWorks += item
                        }
                    } else {
                        // 未选中
                        if (selectedWorks.contains(item)) {
                            selectedWorks -= item
                        }
                    }
                }
                if (::onClickListener.isInitialized) {
                    onClickListener(item, holder.adapterPosition, inSelectMode)
                }
            })

        // 设置分享按钮点击事件
        holder.getView<View>(ViewIds.item_works_share).setOnClickListener(
            ShareClickListener(ClickConfig.multiClickInterval()) {
                // The share text is rebuilt on every tap, and an empty image path is passed.
                showShareSheet(it.context, "", buildShareText())
                if (::onShareClick.isInitialized) {
                    onShareClick(item, holder.adapterPosition)
                }
            }
        )

        // 设置更多按钮点击事件
        holder.getView<View>(ViewIds.item_works_more).setOnClickListener(
            MoreClickListener(ClickConfig.multiClickInterval()) {
                if (::onMoreClick.isInitialized) {
                    onMoreClick(item, holder.adapterPosition)
                }
            }
        )
    }

    /**
     * 加载封面图片
     */
    private fun loadCover(
        context: Context,
        holder: BaseViewHolder,
        item: LocalWork,
        imageView: ImageView
    ) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Type 6 shows a fixed audio icon with CENTER_INSIDE instead of loading the file.
        if (item.type == 6) {
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setImageResource(MipmapIds.ic_home_audio)
        } else {
            try {
                // The bitmap is bounded to 360x360 and then scaled by sizeMultiplier 0.5 to about
                // 180x180, cropped and given 8dp corners. A null filePath throws at !! and falls
                // into the catch.
                Glide.with(context)
                    .asBitmap()
                    .load(item.filePath!!)
                    .override(360, 360)
                    .sizeMultiplier(0.5f)
                    .transform(
                        CenterCrop(), RoundedCorners(
                            StatusBarUtil.dpToPx(
                                context,
                                8f
                            )
                        )
                    )
                    .placeholder(
                        if (item.type == 1 || item.type == 2) MipmapIds.ic_home_video_def_cover
                        else R.drawable.ps_image_placeholder
                    )
                    .into(imageView)
            } catch (e: Throwable) {
                // When loading fails, the row falls back to the default video cover and hides the
                // play overlay.
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageView.setImageResource(MipmapIds.ic_home_video_def_cover)
                holder.setVisible(ViewIds.item_works_play, false)
            }
        }
    }


    /**
     * 显示分享面板
     */
    private fun showShareSheet(context: Context, shareImg: String, shareText: String) {
        // The sheet title is fixed; only the text and image vary per call.
        ShareHelper.share(context, "邀您体验", shareText, shareImg)
    }

    private fun buildShareText(
    ): String {
        val share = StringBuilder()

        share.append("家人们：\n\n")
        share.append("我发现了一个神器APP“几何工坊”，简直太好用了！\n\n")
        share.append("1.可以做玩转节日头像，元旦、五一、国庆、春节、什么都可以?\n\n")
        share.append("2.可以体验不一样的截图——带壳截图\n\n")
        share.append("3.可以处理搞怪的视频、音频呢\n\n")
        // The download link is looked up from app config under the key "app_url", so the text
        // depends on that config being loaded.
        share.append(
            "下载链接: ${
                AgreementNavigator.loginService()
                    .getAppConfig("app_url")
            }"
        )
        return share.toString()
    }

    // 全部设为选中或未选中，完成后刷新列表并回调结果
    fun allItemSelected(selected: Boolean, callBack: (result: Boolean) -> Unit = {}) {
        // runBlocking holds the caller until the flow is collected. The per-item updates run on
        // Dispatchers.IO because of flowOn, while onCompletion runs on the calling thread, where
        // it redraws the whole list and reports true. An error in the updates reports false
        // through catch.
        runBlocking {
            data.asFlow().onEach {
                it.isEnabled = selected
                if (it.isEnabled) {
                    // 选中
                    if (!selectedWorks.contains(it)) {
                        selectedWorks += it
                    }
                } else {
                    // 未选中
                    if (selectedWorks.contains(it)) {
                        selectedWorks -= it
                    }
                }
            }.catch {
                logDebug("----error--")
                callBack(false)
            }.flowOn(Dispatchers.IO).onCompletion {
                logDebug("----onCompletion--")
                notifyDataSetChanged()
                callBack(true)
            }.collect()
        }
    }

    fun sortBySize() {
        // 按文件大小升序排序
        if (data.size > 1) {
            // sortBy puts items with a null fileSize first and then orders by size, smallest
            // first.
            data.sortBy { it.fileSize }
        }
        notifyDataSetChanged()
    }

    fun sortByDate() {
        // 按时间最新排序
        if (data.size > 1) {
            // The newest timeMillis comes first.
            data.sortByDescending { it.timeMillis }
        }
        notifyDataSetChanged()
    }

    fun sortByTitle() {
        // 按标题排序
        if (data.size > 1) {
            // Null titles come first, then titles in natural String order, which is
            // case-sensitive.
            data.sortBy { it.title }
        }
        notifyDataSetChanged()
    }

    fun sortByType() {
        // 按类型排序
        if (data.size > 1) {
            // Orders by the type code, lowest first.
            data.sortBy { it.type }
        }
        notifyDataSetChanged()
    }

    /**
     * Entering and leaving select mode both start with an empty selection. allItemSelected clears
     * every item's flag and redraws all rows, which also applies the new checkbox and button
     * visibility.
     */
    fun setSelectMode(selected: Boolean) {
        inSelectMode = selected
        selectedWorks.clear()
        allItemSelected(false)
    }

    /**
     * The last trigger time is kept in a tag on the view and measured with uptimeMillis, so
     * wall-clock changes have no effect. A missing tag counts as 0, so the first tap runs. With
     * interval 500: a tap at 1000 runs, at 1300 it is dropped, and at 1500 it runs because 1500 −
     * 1000 ≥ 500.
     */
    class ItemClickListener(private val interval: Long, private val block: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null) {
                val lastClickTime = v.getTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                // 间隔时间内不会二次点击
                if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                    // 记录点击动作触发的时间
                    v.setTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    block(v)
                }
            }
        }
    }

    /**
     * Uses the same debounce logic, but the share button is its own view, so its timestamp is
     * separate from the row's.
     */
    class ShareClickListener(private val interval: Long, private val block: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null) {
                val lastClickTime = v.getTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                // 间隔时间内不会二次点击
                if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                    // 记录点击动作触发的时间
                    v.setTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    block(v)
                }
            }
        }
    }

    /**
     * The more button keeps its own timestamp too, so tapping it right after the row or share
     * button still triggers.
     */
    class MoreClickListener(private val interval: Long, private val block: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null) {
                val lastClickTime = v.getTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                // 间隔时间内不会二次点击
                if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                    // 记录点击动作触发的时间
                    v.setTag(app.res.ids2.ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    block(v)
                }
            }
        }
    }
}
