/*
 * Shows a list of media files passed in through routing, with a bottom sheet holding a start
 * button. Each row shows the file name, formatted duration, date added and album cover. initView
 * builds the adapter, fills it with mediaList and opens the sheet fully expanded. Tapping start
 * passes that same list on to music extraction and then closes the screen.
 */
package com.sollaro.module.media.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sollaro.module.media.R
import app.binding2.ActMusicFormatBinding
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import engine.ImageEngineProvider
import route.RouteHelper

@Route(path = "/media/act/ActMusicFormat")
class ActMusicFormat : CommonActivity()  {
    /**
     * Filled in by ARouter injection under the key "localMediaList" and may stay null. The whole
     * list, not a selection from it, is what gets forwarded on save.
     */
    @JvmField
    @Autowired(name = "localMediaList")
    var mediaList: ArrayList<LocalMedia>? = null
    private val binding: ActMusicFormatBinding by lazy{
        ActMusicFormatBinding.inflate(layoutInflater)
    }
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var adapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>
    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("音频提取")
        initBackButton()
        // The adapter starts with an empty list and receives its rows from setNewInstance below,
        // so convert runs only for items in mediaList.
        adapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(
            R.layout.item_music_video,
            ArrayList()
        ) {
            override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                holder.setText(R.id.item_music_title, item.fileName)
                holder.setText(
                    R.id.item_music_time,
                    DateUtils.formatDurationTime(item.getDuration())
                )
                holder.setText(
                    R.id.item_music_time2,
                    DateUtils.getYearDataFormat(item.dateAddedTime).toString()
                )
                // Any failure while loading a cover is swallowed, so the row keeps its text and
                // just shows no preview image.
                try {
                    ImageEngineProvider.instance().loadAlbumCover(
                        this@ActMusicFormat,
                        item.availablePath ,
                        holder.getView<ImageView>(R.id.item_music_preview)
                    )
                } catch (t: Throwable) {
                    //no op
                }
            }
        }
        binding.musicList.setAdapter(adapter)
        adapter.setNewInstance(mediaList)
        binding.actionBegin.setOnClickListener(this::onSaveClick)
        // The sheet behavior is taken from musicFormatSheet and forced to the expanded state at
        // startup. Its callbacks are empty, so dragging the sheet has no other effect.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.musicFormatSheet)
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        })
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Does nothing when mediaList is null. Otherwise it hands the full list to extraction and
     * finishes, so Back does not return to this screen.
     */
    private fun onSaveClick(view: View) {
        mediaList?.let {
            RouteHelper.openMusicExtraction(it)
            finish()
        }
    }
}
