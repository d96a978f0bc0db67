/*
 * Shows the cut slices of the image in a nine-image grid and closes once the user confirms. The
 * start method packs the slice URIs and the source media into the Intent, and initView reads them
 * back under the same keys. The image views are filled in order, and then a success toast is
 * shown. The done button is debounced with a view tag before it sets the app stage and finishes.
 */
package com.sollaro.module.ninesquare.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageView
import app.res.ids2.ViewIds
import app.ui.binding.NineSquareResultBinding
import cn.veldara.and.libapp.base.CommonActivity
import com.luck.picture.lib.entity.LocalMedia
import app.common.AppInitializer
import click.ClickConfig

class ActNineSquareResult : CommonActivity() {

    companion object {
        /**
         * These extra keys must match the ones read in initView. The slices travel as a Parcelable
         * list and the media as a Parcelable extra.
         */
        fun start(context: Context, sliceUris: ArrayList<Uri>, localMedia: LocalMedia) {
            val intent = Intent(context, ActNineSquareResult::class.java)
            intent.putParcelableArrayListExtra("desBitmaps", sliceUris)
            intent.putExtra("localMedia", localMedia)
            context.startActivity(intent)
        }
    }

    // ----------
    // 参数
    // ----------

    // 切好的图片
    private var sliceUris: ArrayList<Uri>? = null

    // ----------
    // 视图
    // ----------

    // 创建视图绑定
    private val binding by lazy {
        NineSquareResultBinding.inflate(layoutInflater)
    }

    /**
     * Holds the nine grid views in order, so index i shows slice i.
     */
    private val imageViews = ArrayList<ImageView>()

    // ------------
    // 生命周期
    // ------------

    override fun getContentView() = binding

    override fun initView(savedInstanceState: Bundle?) {
        initBackButton()
        this.sliceUris = intent.getParcelableArrayListExtra<Uri>("desBitmaps")
        val localMedia = intent.getParcelableExtra<LocalMedia?>("localMedia")

        imageViews.add(binding.ivImage1)
        imageViews.add(binding.ivImage2)
        imageViews.add(binding.ivImage3)
        imageViews.add(binding.ivImage4)
        imageViews.add(binding.ivImage5)
        imageViews.add(binding.ivImage6)
        imageViews.add(binding.ivImage7)
        imageViews.add(binding.ivImage8)
        imageViews.add(binding.ivImage9)
        // Only min(9, slice count) views get an image. With six URIs, views 1 to 6 are set and
        // views 7 to 9 keep their layout content. URIs after the ninth are ignored, and a null
        // list sets no image but the toast still shows.
        sliceUris?.also { uris ->
            for (i in imageViews.indices) {
                if (i < uris.size) {
                    imageViews[i].setImageURI(uris[i])
                }
            }
        }

        AppInitializer.showToast("操作成功！")

        val doneView = binding.tvActionCropDone
        val interval = ClickConfig.interval()
        // 防止重复点击
        doneView.setOnClickListener { view ->
            if (view != null) {
                // The tag keeps the uptime of the last accepted click, and a missing or non-Long
                // tag counts as 0, so the first click always passes. For example, with an interval
                // of 500, a last click at 1000 and a new click at 1300, the gap is 300, so the
                // click is ignored; a click at 1600 is accepted.
                val lastClickTime = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                    view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    // Only an accepted click switches the app stage to worksTabStage and closes
                    // the screen.
                    setAppStage(worksTabStage)
                    finish()
                }
            }
        }
    }

}
