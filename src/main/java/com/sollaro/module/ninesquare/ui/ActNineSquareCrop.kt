/*
 * Hosts a crop screen that turns one chosen image into a 3×3 grid of slices and saves them. The
 * image arrives in a "localMedia" intent extra, or from the gallery picker on re-upload, and is
 * shown in a UCropFragment built by ImageCropper around the shared slicer. The user can rotate or
 * mirror it and then press begin-crop. The fragment then reports its output file through
 * onCropFinish, which decodes it and hands it to the slicer. sliceListener receives the slices and
 * calls saveSlices, which writes them to disk and to the gallery, records each one as a LocalWork,
 * and opens the result screen.
 */
package com.sollaro.module.ninesquare.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.permission.permission.StoragePermissionHelper
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import app.ui.binding.NineSquareUcropBinding
import com.sollaro.module.ninesquare.helper.slicer.BitmapSlicer
import com.sollaro.module.ninesquare.helper.slicer.ThreeByThreeSlicer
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
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.util.FileUtils
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import app.R
import engine.ImageEngineProvider
import image.ImageSaver
import app.common.AppInitializer
import app.crop.ImageCropper
import app.ext.logInfo
import app.res.ids2.ColorIds
import app.res.ids2.MipmapIds
import app.resources2.ViewIds
import app.util2.MediaSaver

/**
 * Acts as the UCropFragment's callback: onCropFinish is where cropped output comes back after
 * cropAndSave triggers it.
 */
class ActNineSquareCrop : CommonActivity(), View.OnClickListener, UCropFragmentCallback {
    private val binding by lazy { NineSquareUcropBinding.inflate(layoutInflater) }
    override fun getContentView(): ViewBinding? = binding
    /**
     * Assigned only by setupCrop; every button handler checks isInitialized first, so taps before
     * a crop fragment exists do nothing.
     */
    lateinit var uCropFragment: UCropFragment
    private val viewModel: LibCommonViewModule by viewModels()
    /**
     * Replaced on each re-upload, so the LocalWork records and the result screen always describe
     * the most recently chosen image.
     */
    private var localMedia: LocalMedia? = null
    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("九宫格切图")
        this.initBackButton()
        // Re-upload asks for write-storage permission first; only when it is granted does the
        // picker open.
        setMenu("重新上传") {
            // 检查存储权限
            val permissionHelper = StoragePermissionHelper()
            permissionHelper.requestWriteStorage(
                this@ActNineSquareCrop,
                {
                    pickImage()
                },
                {
                    showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！")
                }
            )
        }
        // Key matches the one written by start in the companion object.
        localMedia = intent.getParcelableExtra("localMedia")
        binding.tvActionBeginCrop.setOnClickListener(this)
        binding.tvNsLeft.setOnClickListener(this)
        binding.tvNsRight.setOnClickListener(this)
        binding.tvNsHp.setOnClickListener(this)
        binding.tvNsCz.setOnClickListener(this)
        setupCrop(localMedia)
    }

    private fun setupCrop(localMedia: LocalMedia?) {
        // The same lazily created slicer is given to ImageCropper and later used in onCropFinish.
        uCropFragment = ImageCropper(slicer).createCropFragment(this, localMedia)
        showCropFragment(uCropFragment, ViewIds.ucrop_frag_container)
        binding.tvActionBeginCrop.isEnabled = true
    }

    /**
     * Holds the slices from the most recent successful slice; the next onSliced recycles them
     * before storing new ones.
     */
    private var slicedBitmaps :List<Bitmap>? = null

    /**
     * One ThreeByThreeSlicer for the activity's lifetime; onSliced clears its bitmap so the source
     * can be freed between runs.
     */
    private val slicer: BitmapSlicer by lazy {
        ThreeByThreeSlicer()
    }

    private val sliceListener = object : BitmapSlicer.SliceListener {
        override fun onFailure() {
            dismissLoading()
            // Once slicing fails, the crop button stays disabled until another image is uploaded
            // (setupCrop re-enables it).
            binding.tvActionBeginCrop.isEnabled = false
            AppInitializer.showToast("切片失败")
        }

        // Runs after a successful slice: frees the source, swaps in the new slice list, re-enables
        // the button and starts saving.
        override fun onSliced(srcBitmap: Bitmap, desBitmaps: List<Bitmap>) {
            srcBitmap.recycle()
            slicer.setBitmap(null)   // 裁切完成后移除Bitmap引用，可进行内存回收
            // Earlier slices are recycled only here, so at most one set of slice bitmaps stays
            // alive between runs.
            this@ActNineSquareCrop.slicedBitmaps?.forEach { it.recycle() }
            this@ActNineSquareCrop.slicedBitmaps = null
            this@ActNineSquareCrop.slicedBitmaps = desBitmaps
            binding.tvActionBeginCrop.isEnabled = true
            saveSlices()
        }
    }
    /**
     * Writes each slice to the app's Pictures folder, copies it into the gallery, and opens the
     * result screen once every slice has a URI.
     */
    private fun saveSlices() {
        launch {
            // getExternalFilesDir can return null; the folder is created only when a non-null path
            // does not exist yet.
            val outFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val time = System.currentTimeMillis().toString()
            val uriList = arrayListOf<Uri>()
            outFolder?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            // Only the map step runs on Dispatchers.IO because flowOn changes the upstream only;
            // collect, the gallery save and uriList updates run in the launching coroutine's
            // context.
            slicedBitmaps?.asFlow()
                ?.map { bitmap ->
                    val saveFile = File(outFolder, "${time}_${slicedBitmaps?.indexOf(bitmap)?.plus(1)}.jpg")
                    // Files share one timestamp and a 1-based position, e.g. the third slice of a
                    // run at 1700000000000 becomes 1700000000000_3.jpg.
                    val outputStream = FileOutputStream(saveFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.close()
                    saveFile
                }?.flowOn(Dispatchers.IO)?.catch { e ->
                    AppInitializer.showToast("导出失败")
                    // After catch handles an error the flow completes normally, so onCompletion
                    // still runs, finds fewer URIs than slices and leaves the screen open.
                    dismissLoading()
                }?.onCompletion {
                    // Navigation happens only when every slice reached collect; with nine slices
                    // uriList must hold nine entries.
                    if (slicedBitmaps?.size == uriList.size) {
                        dismissLoading()
                        ActNineSquareResult.start(this@ActNineSquareCrop, uriList, localMedia!!)
                        finish()

                    }
                }?.collect { file ->
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    // Decodes the just-written file again and saves it into the gallery under the
                    // app's name at quality 100.
                    val uri = ImageSaver.saveBitmap(
                        bitmap, this@ActNineSquareCrop, file.name,
                        getString(R.string.app_name), 100
                    )
                    logInfo("---save-uri:${uri?.toString()}")
                    // Child coroutine for the database record; it is not awaited, so the result
                    // screen can open before the insert finishes.
                    launch {
                        var work = localMedia?.let {
                            LocalWork().apply {
                                originPath = it.availablePath
                                title = it.fileName
                                mimeType = it.mimeType
                                duration = it.duration
                            }
                        }
                        work?.apply {
                            filePath = MediaSaver.getPathFromUri(this@ActNineSquareCrop , uri)
                            fileSize = File(work?.filePath).length()
                            type = 3
                            viewModel.insertWork(this)
                        }
                    }

                    // The result screen receives file URIs for the app-folder copies, not the URI
                    // returned by the gallery save.
                    uriList.add(Uri.fromFile(file))
                    bitmap.recycle()
                }
        }
    }
    /**
     * Opens a single-select, image-only gallery without camera or preview; the chosen item
     * replaces the current crop fragment.
     */
    private fun pickImage() {
        val selector = PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setInjectLayoutResourceListener(CommonActivity.LayoutResourceProvider(1))
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ImageEngineProvider.get())
            .setMaxSelectNum(1)
            .isPreviewImage(false)
        val selectorStyle = PictureSelectorStyle()
        //标题栏
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setTitleBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                ColorIds.color_app_FFFFFFFF
            )
        )
        titleBarStyle.setTitleLeftBackResource(MipmapIds.ic_back_titlebar)
        titleBarStyle.setTitleDefaultText("图片")
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(applicationContext, ColorIds.black))
        titleBarStyle.setTitleCancelTextColor(
            ContextCompat.getColor(
                applicationContext,
                ColorIds.black
            )
        )
        titleBarStyle.isHideTitleBar = false
        titleBarStyle.isHideCancelButton = true
        selectorStyle.setTitleBarStyle(titleBarStyle)

        //主
        val selectMainStyle =  SelectMainStyle()
        selectMainStyle.mainListBackgroundColor = ContextCompat.getColor(applicationContext, ColorIds.color_app_FFFFFFFF)
        selectorStyle.selectMainStyle = selectMainStyle

        //窗口
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in)
        windowAnimationStyle.setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out)
        selectorStyle.setWindowAnimationStyle(windowAnimationStyle)

        //底部按钮
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.bottomPreviewSelectTextColor = Color.parseColor("#FBE74F")
        bottomNavBarStyle.bottomSelectNumTextColor = Color.parseColor("#FBE74F")
        bottomNavBarStyle.isCompleteCountTips = false
        bottomNavBarStyle.setBottomNarBarHeight(0)
        selectorStyle.setBottomBarStyle(bottomNavBarStyle)

        // isDirectReturnSingle returns as soon as one image is tapped, so onResult fires without a
        // confirm step.
        selector.setSelectorUIStyle(selectorStyle)
            .setImageSpanCount(4)
            .isDisplayCamera(false)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onCancel() {
                    showToast("操作已取消")
                }

                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    result?.let {
                        // Only the first item is used, matching the single-selection mode set
                        // above.
                        localMedia = it[0]
                        setupCrop(localMedia)
                    }
                }
            })
    }
    private fun showCropFragment(fragment: UCropFragment, container: Int) {
        // Any earlier crop fragment is removed by its tag before the new one is added, so
        // re-uploading never stacks two croppers in the container. A re-upload's result arrives
        // while the picker still covers this screen (its state saved), so the commits allow
        // state loss.
        binding.ucropFragContainer.removeAllViews()
        /**
         * 兼容多层级问题，先删除原来图层在显示
         */
        supportFragmentManager.findFragmentByTag("uCropFragment")
            ?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        // The back-stack entry means a back press pops this fragment before onBackPressed goes on
        // to finish the activity.
        supportFragmentManager
            .beginTransaction()
            .add(
                container,
                fragment,
                "uCropFragment"
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Cropping starts only after write permission is granted; the loading dialog shown here is
     * dismissed by the slicing or saving paths.
     */
    private fun cropAndSave() {
        val permissionHelper = StoragePermissionHelper()
        permissionHelper.requestWriteStorage(
            this@ActNineSquareCrop,
            {
                // Without an initialized fragment, neither the dialog nor the crop is started.
                if (::uCropFragment.isInitialized) {
                    showLoadingDialog()
                    uCropFragment.cropAndSaveImage()
                }
            },
            {
                showToast("您没有赋予必要的存储权限，请赋予必要权限后重试！")
            }
        )
    }

    /**
     * super pops the crop fragment's back-stack entry first; finish then closes the screen on the
     * same press, and any throwable from finish is swallowed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            finish()

        } catch (throwable: Throwable) {

        }
    }

    /**
     * Rotation and mirroring act on the fragment's internal image view; none of them change
     * localMedia or slicedBitmaps.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.tv_action_begin_crop -> {
                cropAndSave()
            }
            ViewIds.tv_ns_left -> {
                if (::uCropFragment.isInitialized) {
                    // rotateByAngle is looked up with getDeclaredMethod and made accessible, so it
                    // can be invoked whatever its visibility; this button passes -90 and the next
                    // one passes 90.
                    val clazz = Class.forName("com.yalantis.ucrop.UCropFragment")
                    val rotateByAngleMethod = clazz.getDeclaredMethod(
                        "rotateByAngle",
                        Int::class.javaPrimitiveType
                    )
                    rotateByAngleMethod.isAccessible = true
                    rotateByAngleMethod.invoke(uCropFragment, -90)
                }
            }
            ViewIds.tv_ns_right -> {
                if (::uCropFragment.isInitialized) {
                    val clazz = Class.forName("com.yalantis.ucrop.UCropFragment")
                    val rotateByAngleMethod = clazz.getDeclaredMethod(
                        "rotateByAngle",
                        Int::class.javaPrimitiveType
                    )
                    rotateByAngleMethod.isAccessible = true
                    rotateByAngleMethod.invoke(uCropFragment, 90)
                }
            }
            ViewIds.tv_ns_hp -> {
                if (::uCropFragment.isInitialized) {
                    val clazz = UCropFragment::class.java
                    // The image view is read from the fragment's declared field by reflection, so
                    // renaming that field in the library would make getDeclaredField throw.
                    val mGestureCropImageViewField = clazz.getDeclaredField("mGestureCropImageView")
                    mGestureCropImageViewField.isAccessible = true
                    val mGestureCropImageView =
                        mGestureCropImageViewField.get(uCropFragment) as GestureCropImageView

                    // 获取当前的Bitmap
                    val bitmap = mGestureCropImageView.viewBitmap
                    // The pivot uses integer halves, e.g. a 1001×600 bitmap mirrors around x=500,
                    // y=300.
                    val matrix = Matrix()
                    if (bitmap != null) {
                        // 进行水平翻转
                        matrix.setScale(
                            -1f,
                            1f,
                            (bitmap.width / 2).toFloat(),
                            (bitmap.height / 2).toFloat()
                        ) // 翻转后需要根据图片的中心进行平移
                        val flippedBitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                        // createBitmap can return the source itself, so the old bitmap is recycled
                        // only when a new one was produced.
                        if (bitmap != flippedBitmap) {
                            bitmap.recycle()
                        }
                        mGestureCropImageView.setImageBitmap(flippedBitmap)
                        // Re-fits the swapped bitmap to the crop frame so the crop area stays
                        // covered.
                        mGestureCropImageView.setImageToWrapCropBounds()
                    }
                }
            }
            // Same steps as the horizontal flip, but scaling y by -1 mirrors top to bottom.
            ViewIds.tv_ns_cz -> {
                if (::uCropFragment.isInitialized) {
                    val clazz = UCropFragment::class.java
                    val mGestureCropImageViewField = clazz.getDeclaredField("mGestureCropImageView")
                    mGestureCropImageViewField.isAccessible = true
                    val mGestureCropImageView =
                        mGestureCropImageViewField.get(uCropFragment) as GestureCropImageView
                    val bitmap = mGestureCropImageView.viewBitmap
                    val matrix = Matrix()
                    if (bitmap != null) {
                        // 进行垂直翻转
                        matrix.setScale(
                            1f,
                            -1f,
                            (bitmap.width / 2).toFloat(),
                            (bitmap.height / 2).toFloat()
                        ) // 翻转后需要根据图片的中心进行平移

                        val flippedBitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                        // 回收原始 bitmap 占用的资源
                        if (bitmap != flippedBitmap) {
                            bitmap.recycle()
                        }
                        mGestureCropImageView.setImageBitmap(flippedBitmap)
                        mGestureCropImageView.setImageToWrapCropBounds()
                    }

                }
            }
        }
    }

    /**
     * A null result is ignored; otherwise the output URI is resolved to a file path, decoded and
     * handed to the slicer, whose listener takes over.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        result?.let {
            try {
                logInfo("----it:${it.mResultData.data}")
                logInfo("----EXTRA_OUTPUT:${UCrop.getOutput(it.mResultData)}")
                logInfo("----EXTRA_CROP_INPUT_ORIGINAL:${it.mResultData.getStringExtra("com.yalantis.ucrop.CropInputOriginal")}")
                logInfo("----EXTRA_OUT_PUT_PATH:${it.mResultData.getStringExtra("outPutPath")}")
                val bitmapFile = UCrop.getOutput(it.mResultData)
                if (bitmapFile != null) {
                    bitmapFile?.let {
                        var pathString = it.path
                        try {
                            logInfo("----output:${it}")
                            // FileUtils.getPath may yield null or empty for some URIs, in which
                            // case the URI's own path is used; an exception here keeps the URI
                            // path too.
                            pathString = FileUtils.getPath(this, it)
                            logInfo("----pathString:${pathString}")
                            if (pathString == null || pathString.isEmpty()) {
                                pathString = it.path
                            }
                            logInfo("----pathString1:${pathString}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        logInfo("----pathString2:${pathString}")
                        val inputStream: InputStream = FileInputStream(File((pathString)))
                        var bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()
                        // Slicing reports back through sliceListener, which recycles this decoded
                        // bitmap once it succeeds.
                        slicer.setBitmap(bitmap).setListener(sliceListener).slice()
                    }
                } else {
                    // No output URI means nothing to slice, so the loading dialog shown by
                    // cropAndSave is closed here.
                    dismissLoading()
                    AppInitializer.showToast("无法读取图片")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                dismissLoading()
                AppInitializer.showToast("无法读取图片")
            }

        }
    }

    /**
     * Left empty; progress is shown by the activity's own loading dialog instead.
     */
    override fun loadingProgress(showLoader: Boolean) {

    }

    companion object {
        /**
         * Passes the chosen media under the "localMedia" key that initView reads.
         */
        fun start(context: Context, localMedia: LocalMedia) {
            val intent = Intent(context, ActNineSquareCrop::class.java)
            intent.putExtra("localMedia", localMedia)
            context.startActivity(intent)
        }
    }
}
