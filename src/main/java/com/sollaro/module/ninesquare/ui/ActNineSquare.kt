/*
 * Lets the user pick one image from the gallery and hands it to the crop screen, but only after
 * write-storage permission is granted. initView makes this activity the click listener of the crop
 * button. onClick asks for permission: success calls openPicker, and denial only shows a toast.
 * openPicker builds a single-choice, image-only PictureSelector with its own title bar, list
 * background, window animations and bottom bar styles. On a result it starts ActNineSquareCrop
 * with the chosen media and finishes this activity.
 */
package com.sollaro.module.ninesquare.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ids2.ColorIds
import app.res.ids2.MipmapIds
import com.sollaro.module.ninesquare.R
import app.ui.binding.NineSquareBinding
import engine.ImageEngineProvider
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.permission.permission.StoragePermissionHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * Registered under this ARouter path, so other modules can open the screen by this path string
 * without a class reference.
 */
@Route(path = "/square/act/ActNineSquare")
class ActNineSquare : CommonActivity(), View.OnClickListener {

    // ----------
    // 视图
    // ----------

    // 创建视图绑定
    private val binding by lazy {
        // The binding comes from its static method "inflate". It is lazy so that layoutInflater is
        // read after the activity exists.
        NineSquareBinding.inflate(layoutInflater)
    }

    // ------------
    // 生命周期
    // ------------

    override fun getContentView() = binding

    /**
     * Only the crop button gets this activity as its click listener, so onClick only has to handle
     * that one id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("九宫格切图")
        initBackButton()
        binding.tvActionBeginCrop.setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_action_begin_crop -> {
                // The picker opens only from the granted callback; on denial a toast asks for the
                // storage permission and the user stays on this screen.
                StoragePermissionHelper().requestWriteStorage(
                    this,
                    { openPicker() },
                    { showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！") }
                )
            }
        }
    }

    // ------------
    // 逻辑
    // ------------

    private fun openPicker() {
        // 打开相册选择图片
        val picker =  PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setInjectLayoutResourceListener(CommonActivity.LayoutResourceProvider(1))
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ImageEngineProvider.createEngine())
            .setMaxSelectNum(1)
            .isPreviewImage(false)

        // 样式相关配置
        val selectorStyle = PictureSelectorStyle()
        // The title bar has a white background, a back icon and black title and cancel text. The
        // bar stays visible while its cancel button is hidden.
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.titleBackgroundColor = ContextCompat.getColor(applicationContext, ColorIds.color_app_FFFFFFFF)
        titleBarStyle.titleLeftBackResource =  MipmapIds.ic_back_titlebar
        titleBarStyle.titleDefaultText =  "图片"
        titleBarStyle.titleTextColor = ContextCompat.getColor(applicationContext, ColorIds.black)
        titleBarStyle.titleCancelTextColor = ContextCompat.getColor(applicationContext, ColorIds.black)
        titleBarStyle.isHideTitleBar = false
        titleBarStyle.isHideCancelButton = true
        selectorStyle.titleBarStyle = titleBarStyle

        // Only the background colour of the main image list is changed here.
        val mainStyle = SelectMainStyle()
        mainStyle.mainListBackgroundColor = ContextCompat.getColor(applicationContext, ColorIds.color_app_FFFFFFFF)
        selectorStyle.selectMainStyle = mainStyle

        // The enter and exit animations use anim resources from the picker library itself.
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in)
        windowAnimationStyle.setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out)
        selectorStyle.windowAnimationStyle = windowAnimationStyle

        // The two text colours are set even though the bar gets zero height a few lines below; the
        // completion count tip is turned off.
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setBottomPreviewSelectTextColor(Color.parseColor("#FBE74F"))
        bottomNavBarStyle.setBottomSelectNumTextColor(Color.parseColor("#FBE74F"))
        bottomNavBarStyle.setCompleteCountTips(false)
        //隐藏底部工具栏
        bottomNavBarStyle.bottomNarBarHeight = 0
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        // setSelectorUIStyle applies every style built above. The span count gives a four-column
        // grid and the camera entry is hidden. isDirectReturnSingle, together with single mode and
        // a maximum of one, returns as soon as one image is tapped.
        this.also  { act ->
            picker.setSelectorUIStyle(selectorStyle)
                .setImageSpanCount(0x04)
                .isDisplayCamera(false)    // 不展示摄像头
                .isDirectReturnSingle(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // A null result is skipped. Index 0 is the only item expected, because
                    // selection is capped at one.
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        result?.also { mediaLst ->
                            ActNineSquareCrop.start(act, mediaLst[0])
                            // Finishing here drops this screen from the back stack, so backing out
                            // of the crop screen does not land here again.
                            act.finish()
                        }
                    }

                    // Cancelling the picker leaves the user on this screen with nothing changed.
                    override fun onCancel() {}
                })
        }
    }
}
