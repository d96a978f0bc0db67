/*
 * Lets the user pick one gallery image and composite it into a phone frame chosen from a
 * horizontal device list, then save the result to the photo album and record it as a local work.
 * The selected image URI, current device spec and phone entity are kept in fields. Each of
 * pickImage, a list selection and the restored state feeds geneExamplePhoto, whose render callback
 * stores the composite in bitmap and relabels the action button to "保存". A second tap on that
 * button saves the bitmap instead of picking a new image. onSaveInstanceState and initView carry
 * device, uri, localWork and phoneEntity across recreation under shared keys.
 */
package com.sollaro.module.ninesquare.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.res.StringIds
import click.ClickConfig
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.permission.permission.StoragePermissionHelper
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import app.ui.binding.DeviceCroupBinding
import com.sollaro.module.ninesquare.frame.Device
import com.sollaro.module.ninesquare.frame.DeviceFactory
import com.sollaro.module.ninesquare.frame.FrameRenderer
import com.sollaro.module.ninesquare.repository.entity.PhoneEntity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import cropper.ImageCropper
import app.ui.device.PhoneDeviceAdapter
import engine.ImageEngineProvider
import app.ext.getViewLifecycleScope
import image.ImageSaver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.res.ids2.ColorIds
import app.res.ids2.ViewIds
import app.resources2.DrawableIds
import util.FastClickUtil
import app.util2.MediaSaver

@Route(path = "/square/act/ActDeviceCrop")
class ActDeviceCrop : CommonActivity() {

    // 创建视图绑定
    private val binding by lazy {
        // Builds the binding through the static "inflate" method of DeviceCroupBinding with this
        // activity's inflater. Being lazy, it is first created when getContentView asks for it.
        DeviceCroupBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped view model, used here only to insert the saved LocalWork after a successful
     * export.
     */
    private val viewModel by viewModels<LibCommonViewModule>()

    /**
     * Frame spec handed to ImageCropper; starts as the default set in init and is replaced by
     * DeviceFactory.specFor when a list item is tapped.
     */
    private var device: Device? = null

    /**
     * Source image chosen in pickImage; while it is null geneExamplePhoto renders nothing and only
     * dismisses the loading dialog.
     */
    private var uri: Uri? = null
    private var adapter: PhoneDeviceAdapter? = null
    /**
     * Created fresh for each picked image from the LocalMedia fields; on save it also gets
     * filePath, fileSize and type before being inserted.
     */
    private var localWork: LocalWork? = null
    /**
     * Phone whose corner, notch offset and notch drawable are passed to the renderer; also used in
     * the saved file name.
     */
    private var phoneEntity: PhoneEntity? = null
    // 合成结果，用于「保存」按钮写入相册
    private var bitmap: Bitmap? = null

    /**
     * Runs during construction, so device is already non-null before initView or any list
     * selection.
     */
    init {
        device = buildDefaultDevice()
    }

    override fun getContentView(): ViewBinding {
        return binding
    }


    override fun initView(savedInstanceState: Bundle?) {

        // Each field takes its saved value only when it is still null, so a value already set in
        // memory is kept over the saved one.
        savedInstanceState?.apply {
            device =
                if (this@ActDeviceCrop.device == null) getParcelable("currentDevice") else this@ActDeviceCrop.device
            uri =
                if (this@ActDeviceCrop.uri == null) getParcelable("currentImageUri") else this@ActDeviceCrop.uri
            localWork =
                if (this@ActDeviceCrop.localWork == null) getParcelable("currentLocalWork") else this@ActDeviceCrop.localWork
            phoneEntity =
                if (this@ActDeviceCrop.phoneEntity == null) getParcelable("currentPhoneEntity") else this@ActDeviceCrop.phoneEntity
        }

        setTitleText("带壳截图")
        initBackButton()
        // The "重新导入" menu asks for write-storage permission first and opens the picker only when
        // it is granted; otherwise a toast explains the permission is needed.
        setMenu("重新导入") {
            StoragePermissionHelper().requestWriteStorage(this, {
                pickImage()
            }) {
                showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！")
            }
        }

        val addPhotoClickInterval = ClickConfig.interval()
        binding.deviceAddPhotoLayout.setOnClickListener { view ->
            if (view != null) {
                // 距上次点击不足间隔时忽略本次点击
                val lastClickTime = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                // Throttle using the last trigger time stored as a view tag: with an interval of
                // 500, a stored 10,000 and a tap at 10,300, the tap is dropped; a tap at 10,600
                // runs and stores 10,600. A view with no tag reads 0, so its first tap always
                // passes.
                if (SystemClock.uptimeMillis() - lastClickTime >= addPhotoClickInterval) {
                    view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    StoragePermissionHelper().requestWriteStorage(this, {
                        pickImage()
                    }) {
                        showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！")
                    }
                }
            }
        }
        val beginCropClickInterval = ClickConfig.interval()
        binding.tvActionBeginCrop.setOnClickListener { view ->
            if (view != null) {
                // 距上次点击不足间隔时忽略本次点击
                val lastClickTime = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                if (SystemClock.uptimeMillis() - lastClickTime >= beginCropClickInterval) {
                    view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    StoragePermissionHelper().requestWriteStorage(this, {
                        // The button text is the mode switch: it becomes "保存" only after a render
                        // succeeds, so before that a tap picks an image and afterwards it saves
                        // the composite.
                        if (binding.tvActionBeginCrop.text.toString() == "保存") {
                            view.getViewLifecycleScope().launch(Dispatchers.Main) {
                                try {
                                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                    // Name is "Pic_" + work title + "Phone_" + phone name +
                                    // "time_" + a 14-digit yyyyMMddHHmmss stamp + ".png"; a null
                                    // localWork or phoneEntity puts the text "null" into the name,
                                    // as Kotlin string templates do.
                                    val fileName =
                                        "Pic_" + localWork?.title + "Phone_" + phoneEntity?.phoneName + "time_" + sdf.format(
                                            Date()
                                        ) + ".png"
                                    // Writes the last composite with quality 100 under the app
                                    // name; the returned value is then resolved to a file path so
                                    // its size can be read.
                                    val result = ImageSaver.saveBitmap(
                                        bitmap,
                                        this@ActDeviceCrop,
                                        fileName,
                                        getString(StringIds.app_name),
                                        100
                                    )
                                    localWork?.apply {
                                        filePath = MediaSaver.getPathFromUri(
                                            this@ActDeviceCrop,
                                            result
                                        )
                                        // File.length() returns 0 for a path that does not exist,
                                        // so a failed path lookup gives size 0 here rather than
                                        // throwing.
                                        fileSize = File(filePath).length()
                                        type = 4
                                        viewModel.insertWork(this)
                                    }
                                    // Any exception in this block, including from the save or the
                                    // database insert, falls through to the "操作失败！" toast, and the
                                    // activity stays open.
                                    setAppStage(worksTabStage)
                                    showToast("图片已保存到相册！")
                                    // Closes the screen one second later so the success toast is
                                    // seen first.
                                    finishDelayed(1000)
                                } catch (e: Exception) {
                                    showToast("操作失败！")
                                }
                            }
                            // Leaves the permission-granted lambda so a save tap does not also
                            // open the picker below.
                            return@requestWriteStorage
                        }
                        pickImage()
                    }) {
                        showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！")
                    }
                }
            }
        }


        // Entry 0 becomes the default phoneEntity, matching the "iphone_14_pro" default device.
        val phoneEntities = arrayListOf<PhoneEntity>()

        // Tapping a phone swaps in its spec and preview icon, then re-renders the current image
        // with that phone's corner, notch offset and notch drawable.
        adapter = PhoneDeviceAdapter().apply {
            onItemClick = { item, _ ->
                showLoadingDialog()
                phoneEntity = item
                device = DeviceFactory.specFor(item)
                binding.ivPhoneShow.setImageResource(item.bigIcon)
                geneExamplePhoto(
                    localWork,
                    item.bitmapRoundedCorner,
                    item.daoToTop,
                    item.daoResource
                )
            }
        }.run {

            // The list order sets the defaults: entry 0 becomes phoneEntity below, and only that
            // entry passes true as its fourth argument.
            phoneEntities.apply {
                add(
                    PhoneEntity(
                        "iphone_14_pro",
                        "14 Pro",
                        DrawableIds.iphone_14_pro_thumb,
                        true,
                        DrawableIds.iphone_14_pro_port_back,
                        66f,
                        18f,
                        DrawableIds.ic_device_dao
                    )
                )
                add(
                    PhoneEntity(
                        "iphone_14_pro_max",
                        "14 Pro Max",
                        DrawableIds.iphone_14_pro_thumb,
                        false,
                        DrawableIds.iphone_14_pro_max_port_back,
                        66f,
                        15f,
                        DrawableIds.ic_device_dao
                    )
                )
                add(
                    PhoneEntity(
                        "iphone_12_mini",
                        "12 mini",
                        DrawableIds.iphone_14_thumb,
                        false,
                        DrawableIds.iphone_12_mini_port_back,
                        52f,
                        0f,
                        DrawableIds.ic_dao_12_mini
                    )
                )
                add(
                    PhoneEntity(
                        "iphone_12_pro",
                        "12 Pro",
                        DrawableIds.iphone_14_thumb,
                        false,
                        DrawableIds.iphone_12_pro_port_back,
                        52f,
                        0f,
                        DrawableIds.icon_dao_12pro
                    )
                )
                add(
                    PhoneEntity(
                        "iphone_13",
                        "13",
                        DrawableIds.iphone_14_thumb,
                        false,
                        DrawableIds.iphone_13_port_back,
                        52f,
                        0f,
                        DrawableIds.icon_dao_13
                    )
                )
            }
            // Sets the default phone before any tap so the first render after picking an image has
            // frame parameters.
            phoneEntity = phoneEntities[0]
            binding.listPhone.adapter = this
            // run returns the adapter itself, so the adapter field gets the configured instance
            // that setList fills next.
            return@run this
        }
        adapter?.setList(phoneEntities)
    }

    /**
     * Opens a single-image gallery with no camera entry that returns as soon as one image is
     * tapped, styled with a white title bar, no cancel button and a zero-height bottom bar.
     */
    private fun pickImage() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage()).apply {
                setInjectLayoutResourceListener(CommonActivity.LayoutResourceProvider(0))
                setSelectionMode(1)
                setImageEngine(ImageEngineProvider.create())
                setMaxSelectNum(1)
                isPreviewImage(false)
                val style = PictureSelectorStyle()
                val titleBarStyle = TitleBarStyle()
                titleBarStyle.titleBackgroundColor =
                    ContextCompat.getColor(applicationContext, ColorIds.color_app_FFFFFFFF)
                titleBarStyle.titleLeftBackResource =
                    app.res.ids2.MipmapIds.ic_back_titlebar
                titleBarStyle.titleDefaultText = "选图片"
                titleBarStyle.titleTextColor =
                    ContextCompat.getColor(applicationContext, ColorIds.black)
                titleBarStyle.titleCancelTextColor =
                    ContextCompat.getColor(applicationContext, ColorIds.black)
                titleBarStyle.isHideTitleBar = false
                titleBarStyle.isHideCancelButton = true
                style.titleBarStyle = titleBarStyle
                val selectMainStyle = SelectMainStyle()
                selectMainStyle.mainListBackgroundColor =
                    ContextCompat.getColor(applicationContext, ColorIds.color_app_FFFFFFFF)
                style.setSelectMainStyle(selectMainStyle)
                val animationStyle = PictureWindowAnimationStyle()
                animationStyle.activityEnterAnimation = com.luck.picture.lib.R.anim.ps_anim_up_in
                animationStyle.activityExitAnimation = com.luck.picture.lib.R.anim.ps_anim_down_out
                style.windowAnimationStyle = (animationStyle)
                val bottomNarBarStyle = BottomNavBarStyle()
                bottomNarBarStyle.setBottomPreviewSelectTextColor(
                    Color.parseColor("#FBE74F")
                )
                bottomNarBarStyle.bottomSelectNumTextColor = (Color.parseColor("#FBE74F"))
                bottomNarBarStyle.setCompleteCountTips(false)
                bottomNarBarStyle.bottomNarBarHeight = (0)
                style.setBottomBarStyle(bottomNarBarStyle)
                setSelectorUIStyle(style)
                setImageSpanCount(4)
                isDisplayCamera(false)
                isDirectReturnSingle(true)
                forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        result.let {
                            // A null result or a fast repeat callback is ignored; otherwise only
                            // the first selected item is used.
                            if (it != null && !FastClickUtil.isFastClick()) {
                                showLoadingDialog()
                                val media = it[0]
                                val path = media.availablePath
                                // Content and http paths are already URIs and are parsed as they
                                // are; any other path is treated as a local file and wrapped with
                                // Uri.fromFile.
                                uri = if (PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
                                ) {
                                    Uri.parse(path)
                                } else {
                                    Uri.fromFile(File(path))
                                }
                                // Each pick replaces the previous work record, so a later save
                                // describes the most recently picked image.
                                localWork = LocalWork()
                                localWork?.apply {
                                    originPath = media.availablePath
                                    title = media.fileName
                                    mimeType = media.mimeType
                                    duration = media.duration
                                }

                                // Renders with the phone already selected, or the default set in
                                // initView, and hides the add-photo prompt once the image is
                                // taken.
                                geneExamplePhoto(
                                    localWork,
                                    phoneEntity?.bitmapRoundedCorner,
                                    phoneEntity?.daoToTop,
                                    phoneEntity?.daoResource
                                )
                                binding.deviceAddPhotoLayout.visibility = View.GONE
                            }
                        }
                    }

                    override fun onCancel() {}
                })
            }
    }

    // 执行核心合成任务
    private fun geneExamplePhoto(
        localWork: LocalWork?,
        bitmapRoundedCorner: Float?,
        daoToTop: Float?,
        daoResource: Int?
    ) {
        // Without an image there is nothing to render, so the loading dialog opened by the caller
        // is closed and nothing else runs.
        if (uri == null) {
            dismissLoading()
            return
        }
        launch(Dispatchers.Main) {
            // Rendering reports back through the callback instead of a return value; the result is
            // also kept in bitmap for the save path.
            ImageCropper.cropImage(
                this@ActDeviceCrop,
                device,
                uri,
                bitmapRoundedCorner,
                daoToTop,
                daoResource,
                object : FrameRenderer.RenderCallback {
                    override fun onSuccess(image: Bitmap) {
                        bitmap = image

                        // View updates are wrapped in runOnUiThread so they run on the main thread
                        // whichever thread the callback arrives on.
                        runOnUiThread {
                            Glide.with(this@ActDeviceCrop)
                                .load(image)
                                .into(binding.ivPhoneShow)
                            // Switches the action button into save mode; the next tap saves the
                            // bitmap stored above.
                            binding.tvActionBeginCrop.text = "保存"
                            dismissLoading(500)
                        }
                    }

                    override fun onLoading(bitmap: Bitmap?) {
                        runOnUiThread { showLoadingDialog() }
                    }

                    // On error the dialog closes and the previous preview, bitmap and button label
                    // stay unchanged.
                    override fun onError(code: String?, message: String?, details: String?) {
                        runOnUiThread {
                            dismissLoading()
                        }
                    }
                }
            )
        }
    }

    /**
     * Default spec for the "iphone_14_pro" id, which matches entry 0 of the phone list so the
     * default device and default phoneEntity agree before any tap.
     */
    fun buildDefaultDevice(): Device {
        return Device.Builder()
            .setId("iphone_14_pro")                    // 设备唯一标识
            .setName("iPhone 14 Pro")                            // 设备名称
            .setSpecUrl("https://www.apple.com.cn/iphone-14-pro/specs/")
            .setScreenInches(6.1f)                                        // 屏幕尺寸
            .setDensity("XXHDPI")                                    // 像素密度
            .setPadding(20, 20)
            .setFrameSize(70, 70)
            .setScreenSize(1179, 2556)
            .setResolution(1179, 2556)
            .build()
    }

    /**
     * Saves only non-null fields, under the same keys initView reads; the rendered bitmap is not
     * saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        device?.apply {
            outState.putParcelable("currentDevice", this)
        }
        uri?.apply {
            outState.putParcelable("currentImageUri", this)
        }
        localWork?.apply {
            outState.putParcelable("currentLocalWork", this)
        }
        phoneEntity?.apply {
            outState.putParcelable("currentPhoneEntity", this)
        }
        super.onSaveInstanceState(outState)
    }
}
