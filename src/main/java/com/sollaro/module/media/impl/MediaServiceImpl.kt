/*
 * Opens a video-only gallery picker for the media module and routes the chosen videos to a
 * processing screen named by an action string. openFeature first waits for the privacy check to
 * report true; then openPicker sets the picker's layouts, styles and selection limits and launches
 * it with a SelectResultCallback that holds the action. When the picker returns, the callback
 * picks the target route from the action and passes on either the first item or the whole list.
 * The layout listener maps the picker's numbered layout types to module-specific layout resources.
 */
package com.sollaro.module.media.impl

import navigation.AgreementNavigator
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.res.ids2.ColorIds
import app.res.ids2.MipmapIds
import app.res.ids2.LayoutIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.sollaro.proxy.media.service.IMediaService
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import engine.ImageEngineProvider
import app.ext.logInfo
import app.router.ARouterHolder

@Route(path = "/media/service")
class MediaServiceImpl : IMediaService {
    /**
     * No setup is needed here, since each call to openFeature builds its picker from scratch.
     */
    override fun init(context: Context) {
    }

    override fun openFeature(
        activity: FragmentActivity,
        action: String,
        selectMode: Int,
    ) {
        // The picker opens only when the check's callback passes true; with false nothing happens
        // and the result callback is never created.
        AgreementNavigator.loginService().checkPrivacy {
            if (it) {
                openPicker(activity, action, selectMode)
            }
        }
    }

    private fun openPicker(
        activity: FragmentActivity,
        action: String,
        selectMode: Int,
    ) {
        // A selectMode of 1 gives selection mode 1 with at most one item, and any other value,
        // such as 0 or 2, gives mode 2 with up to ten items. The injected listener swaps in custom
        // layouts, and the image engine is what the picker uses to load images.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofVideo())
            .setInjectLayoutResourceListener(PictureLayoutResourceListener())
            .setSelectionMode(if (selectMode == 1) 1 else 2)
            .setImageEngine(ImageEngineProvider.create())
            .setMaxSelectNum(if (selectMode == 1) 1 else 10)
            .also {
                // A new set of style objects is built for each launch and attached to one
                // PictureSelectorStyle, which is handed to the builder at the end of this block.
                val selectorStyle = PictureSelectorStyle()
                val titleBarStyle = TitleBarStyle()
                // Colours are resolved through the application context, so the activity's theme
                // plays no part in them.
                titleBarStyle.setTitleBackgroundColor(
                    ContextCompat.getColor(
                        activity.applicationContext,
                        ColorIds.color_app_FFFFFFFF
                    )
                )
                titleBarStyle.setTitleLeftBackResource(MipmapIds.ic_back_titlebar)
                titleBarStyle.setTitleDefaultText("视频")
                titleBarStyle.setTitleTextColor(
                    ContextCompat.getColor(
                        activity.applicationContext,
                        ColorIds.black
                    )
                )
                titleBarStyle.setTitleCancelTextColor(
                    ContextCompat.getColor(
                        activity.applicationContext,
                        ColorIds.black
                    )
                )
                // The title bar stays visible with its back icon, but its cancel button is hidden.
                titleBarStyle.setHideTitleBar(false)
                titleBarStyle.setHideCancelButton(true)
                selectorStyle.titleBarStyle = titleBarStyle

                val mainStyle = SelectMainStyle()
                mainStyle.setMainListBackgroundColor(
                    ContextCompat.getColor(
                        activity.applicationContext,
                        ColorIds.color_app_FFFFFFFF
                    )
                )
                selectorStyle.setSelectMainStyle(mainStyle)

                // The enter and exit animations come from the picker library's own resources.
                val animationStyle = PictureWindowAnimationStyle()
                animationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
                animationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)
                selectorStyle.windowAnimationStyle = animationStyle

                val bottomNavBarStyle = BottomNavBarStyle()
                bottomNavBarStyle.isCompleteCountTips = false
                bottomNavBarStyle.setBottomNarBarHeight(0)
                selectorStyle.bottomBarStyle = bottomNavBarStyle

                it.setSelectorUIStyle(selectorStyle)
            }
            .isDirectReturnSingle(true)
            .isDisplayCamera(false)
            .forResult(SelectResultCallback(action))
    }

    /**
     * 自定义图片选择器的资源定义拦截
     */
    private class PictureLayoutResourceListener : OnInjectLayoutResourceListener {

        /**
         * Maps the picker's layout type number to a resource. Types 1 through 9 each get a custom
         * layout, and type 7 takes it from the picker library's resources instead of LayoutIds.
         * Any other type returns 0.
         */
        override fun getLayoutResourceId(context: Context, type: Int): Int {
            return when (type) {
                1 -> {
                    // 自定义选择页面UI
                    LayoutIds.ps_custom_fragment_selector
                }

                2 -> {
                    // 自定义预览页面UI
                    LayoutIds.ps_custom_fragment_preview
                }

                3 -> {
                    LayoutIds.ps_custom_item_grid_image
                }

                4 -> {
                    LayoutIds.ps_custom_item_grid_video
                }

                5 -> {
                    LayoutIds.ps_custom_item_grid_audio
                }

                6 -> {
                    // 自定义相册列表item资源
                    LayoutIds.ps_custom_album_folder_item
                }

                7 -> {
                    com.luck.picture.lib.R.layout.ps_custom_preview_image
                }

                8 -> {
                    LayoutIds.ps_custom_preview_video
                }

                9 -> {
                    // 自定义预览页底部列表Item样式
                    LayoutIds.ps_custom_preview_gallery_item
                }

                else -> {
                    0
                }
            }
        }

    }

    /**
     * Holds the action chosen in openFeature so the result can be routed after the picker returns.
     */
    class SelectResultCallback(private val action: String) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // A null result does nothing. Otherwise the first item is logged and is the one sent
            // to the single-video routes.
            result?.let {
                logInfo("---${it[0]}")
                val localMedia = it[0]
                // For example, "video_reverse" opens the reverse-play route with the first item
                // under "localMedia", while "video_2_audio" sends the whole list under
                // "localMediaList", so all picks, up to ten, reach it. Any other action navigates
                // nowhere.
                when (action) {
                    "video_reverse" -> {
                        ARouterHolder.getInstance().build("/media/act/ActVideoReversePlay")
                            .withParcelable("localMedia", localMedia)
                            .navigation()
                    }

                    "video_multiple" -> {
                        ARouterHolder.getInstance().build("/media/act/ActVideoMultiple")
                            .withParcelable("localMedia", localMedia)
                            .navigation()

                    }

                    "video_2_audio" -> {
                        ARouterHolder.getInstance().build("/media/act/ActMusicFormat")
                            .withParcelableArrayList("localMediaList", it)
                            .navigation()

                    }
                }
            }
        }

        /**
         * Cancelling the picker is ignored.
         */
        override fun onCancel() {
        }
    }
}
