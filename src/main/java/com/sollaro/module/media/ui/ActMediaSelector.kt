/*
 * Hosts a video-only picker embedded in this activity's fragment container, rather than opening it
 * as a separate screen. initView sets the activity's own title and back button and hides the
 * picker's title bar so only one header shows. It then styles the list and bottom bar and launches
 * the picker with selection mode 1 and a limit of one video. The result callback has empty bodies,
 * so a pick or a cancel triggers nothing in this class.
 */
package com.sollaro.module.media.ui

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.res.ids2.ColorIds
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import app.binding2.ActMediaSelectorBinding
import androidx.viewbinding.ViewBinding
import engine.ImageEngineProvider
import app.res.ids.ViewIds

/**
 * Registered under this router path so the screen can be opened by path through the router.
 */
@Route(path = "/media/act/ActMediaSelector")
class ActMediaSelector : CommonActivity() {
    // 调用绑定类的静态方法创建视图绑定
    private val binding by lazy {
        ActMediaSelectorBinding.inflate(layoutInflater)
    }

    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("视频")
        initBackButton()

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setSelectionMode(1)
            .setImageEngine(ImageEngineProvider.create())
            .setMaxSelectNum(1)
            .also {
                val selectorStyle = PictureSelectorStyle()
                val titleBarStyle = TitleBarStyle()
                // The picker's own title bar is hidden because this activity already shows a title
                // and a back button.
                titleBarStyle.isHideTitleBar = true
                selectorStyle.titleBarStyle = titleBarStyle

                val mainStyle = SelectMainStyle()
                // The list background colour is resolved through the activity as the context.
                mainStyle.mainListBackgroundColor = ContextCompat.getColor(this, ColorIds.color_app_FFFFFFFF)
                selectorStyle.selectMainStyle = mainStyle

                val animationStyle = PictureWindowAnimationStyle()
                // The enter and exit animations come from the picker library's resources.
                animationStyle.activityEnterAnimation = R.anim.ps_anim_up_in
                animationStyle.activityExitAnimation = R.anim.ps_anim_down_out
                selectorStyle.windowAnimationStyle = animationStyle

                val bottomNavBarStyle = BottomNavBarStyle()
                // The preview-select text and the selected-count text both use the same colour,
                // parsed from a hex string.
                bottomNavBarStyle.bottomPreviewSelectTextColor = Color.parseColor("#FBE74F")
                bottomNavBarStyle.bottomSelectNumTextColor = Color.parseColor("#FBE74F")
                bottomNavBarStyle.isCompleteCountTips = false
                selectorStyle.bottomBarStyle.setBottomNarBarHeight(0)
                selectorStyle.bottomBarStyle = bottomNavBarStyle

                // The finished style is applied before launch, so the picker is drawn with it from
                // its first frame.
                it.setSelectorUIStyle(selectorStyle)
            }
            .isDisplayCamera(false)
            .isDirectReturnSingle(true)
            .buildLaunch(ViewIds.fragment_container, SelectorResultCallback())
    }

    /**
     * Stateless and public; neither onResult nor onCancel reads or forwards the picker's output.
     */
    class SelectorResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
        }

        override fun onCancel() {
        }
    }
}
