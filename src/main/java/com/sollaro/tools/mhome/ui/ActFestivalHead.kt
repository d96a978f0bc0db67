/*
 * Lets the user pick one gallery image, shows it under a festival sign chosen from a grid, and
 * saves the combined festivalGroup view as a PNG in the gallery. The text of addActionView serves
 * as the page state: while it reads "上传头像" a tap opens the picker, and a successful pick changes
 * it to "保存", so the next tap saves. The pick callback fills localWork, and the save step
 * completes it with the saved file's path and size before passing it to viewModel.insertWork.
 * Write-storage permission is requested before both picking and saving.
 */
package com.sollaro.tools.mhome.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.permission.permission.StoragePermissionHelper
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.binding3.FestivalHeadBinding
import com.sollaro.tools.mhome.helper.FestivalProvider
import com.sollaro.tools.mhome.repository.entity.BeanFestivalExample
import com.sollaro.tools.mhome.ui.adapter.FestivalExampleAdapter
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
import libres.R
import app.util2.MediaSaver
import app.util2.StatusBarUtil
import engine.ImageEngineProvider
import image.ImageSaver
import click.ClickConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import decoration.GridSpacingItemDecoration

/**
 * 节日头像制作页 — 入口 /home/act/ActFestivalHead
 * 提供相册选图与节日相框贴纸，最终合成保存 PNG 至本地相册。
 */
@Route(path = "/home/act/ActFestivalHead")
class ActFestivalHead : CommonActivity() {

    /**
     * Inflated on first access, which happens when getContentView hands the root binding to the
     * base activity.
     */
    private val binding by lazy { FestivalHeadBinding.inflate(layoutInflater) }
    private val viewModel: LibCommonViewModule by viewModels()
    
    /**
     * Created in setupFestivalList; the pick callback later turns selection on through it.
     */
    private var adapter: FestivalExampleAdapter? = null
    /**
     * Holds the picked image's origin path, name, mime type and duration; stays null until a pick
     * succeeds, in which case saving writes the PNG but records no work.
     */
    private var localWork: LocalWork? = null

    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("节日头像")
        initBackButton()
        setMenu("重新上传") { pickImageWithPermission() }
        // 防重复点击：间隔内的再次点击被忽略
        val addLayoutInterval = ClickConfig.clickInterval()
        // Debounces by storing the last accepted tap time in the view's tag; with an interval of
        // 500 ms and a last tap at uptime 1000, a tap at 1300 is ignored and a tap at 1500 is
        // accepted.
        binding.addLayout.setOnClickListener { view ->
            if (view != null) {
                // A view without a stored time falls back to 0, so its first tap is compared
                // against zero.
                val lastClickTime = view.getTag(R.id.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                if (SystemClock.uptimeMillis() - lastClickTime >= addLayoutInterval) {
                    view.setTag(R.id.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    // This area only starts a pick, and it is hidden once a photo is loaded.
                    if ("上传头像" == binding.addActionView.text.toString().trim()) {
                        pickImageWithPermission()
                    }
                }
            }
        }
        // Each view keeps its own tag, so the two buttons are debounced independently.
        val addActionInterval = ClickConfig.clickInterval()
        binding.addActionView.setOnClickListener { view ->
            if (view != null) {
                val lastClickTime = view.getTag(R.id.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                if (SystemClock.uptimeMillis() - lastClickTime >= addActionInterval) {
                    view.setTag(R.id.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                    // Any label other than the upload text, which after a pick is "保存", leads to
                    // saving.
                    if ("上传头像" == binding.addActionView.text.toString().trim()) {
                        pickImageWithPermission()
                    } else {
                        checkPermissionAndSave()
                    }
                }
            }
        }
        setupFestivalList()
    }

    private fun checkPermissionAndSave() {
        // The first lambda runs when permission is granted and the second when it is refused.
        StoragePermissionHelper().requestWriteStorage(this, { // 权限通过
            // The drawing cache captures festivalGroup as shown on screen, with the photo and the
            // chosen sign together.
            binding.festivalGroup.isDrawingCacheEnabled = true
            binding.festivalGroup.buildDrawingCache()
            // The cache is read and written out 100 ms later on the UI thread, and it is destroyed
            // after either outcome.
            binding.getRoot().postDelayed(Runnable {
                val bitmap = binding.festivalGroup.drawingCache
                // The name is a 14-digit yyyyMMddHHmmss stamp, so two saves within the same second
                // produce the same display name.
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
                val displayName = timeStamp + ".png"
                val folderName = getString(appres.R.string.app_name)
                val uri = ImageSaver.saveBitmap(bitmap, this, displayName, folderName, 100)
                if (uri != null) {
                    // The work record is inserted in a coroutine, while the tab change, message
                    // and delayed finish below run without waiting for it.
                    launch {
                        val work = localWork
                        if (work != null) {
                            // The size is read from the path resolved from the returned URI, not
                            // from the original picked file.
                            val filePath = MediaSaver.getPathFromUri(this@ActFestivalHead, uri)
                            work.filePath = filePath
                            work.fileSize = File(filePath).length()
                            work.type = 5
                            viewModel.insertWork(work)
                        }
                    }
                    setAppStage(getWorksTabIndex())
                    showMessage("照片已保存至相册")
                    // The activity closes 1000 ms after the success message is shown.
                    finishDelayed(1000)
                } else {
                    showMessage("保存相册失败")
                }
                binding.festivalGroup.destroyDrawingCache()
            }, 100L)
        }, { showMessage("您没有赋予必要的存储权限，请赋予必要权限后重试！") })
    }

    private fun setupFestivalList() {
        adapter = FestivalExampleAdapter()
        // Tapping an example swaps only the sign drawable over the photo; signIcon must be
        // non-null or the `!!` throws.
        adapter!!.onItemClick = { item, pos ->
            binding.festivalSign.setImageResource(item.signIcon!!)
        }
        binding.examplesList.setAdapter(adapter)
        // Spaces the example grid for three columns with 10 dp gaps, converted to pixels.
        binding.examplesList.addItemDecoration(
            GridSpacingItemDecoration(3, StatusBarUtil.dpToPx(this, 10f), false)
        )
        adapter?.setList(loadFestivalExamples())
    }

    private fun loadFestivalExamples(): List<BeanFestivalExample> {
        // Each call builds a new list from a new FestivalProvider.
        return FestivalProvider().buildFestivals()
    }

    private fun pickImageWithPermission() {
        StoragePermissionHelper().requestWriteStorage(this, { // 权限通过
            // The picker opens only after permission is granted; the header menu "重新上传" uses the
            // same path.
            openGalleryPicker() 
        }, {
            showMessage("您没有赋予必要的存储权限，请赋予必要权限后重试！")
        })
    }

    private fun openGalleryPicker() {
        val resultCallback: OnResultCallbackListener<LocalMedia?> = object : OnResultCallbackListener<LocalMedia?> {
            // Single mode with at most one item means index 0 is the chosen image; a cancel goes
            // to onCancel, which leaves the page unchanged.
            override fun onResult(result: ArrayList<LocalMedia?>?) {
                if (result != null) {
                    val media = result[0]
                    val path = media!!.availablePath
                    // Every successful pick creates a new record, discarding details from any
                    // earlier pick.
                    val work = LocalWork()
                    work.originPath = media.availablePath
                    work.title = media.fileName
                    work.mimeType = media.mimeType
                    work.duration = media.duration
                    localWork = work
                    // 加载图片
                    Glide.with(this@ActFestivalHead)
                        .asBitmap()
                        .load(path)
                        .transforms(CenterCrop(), RoundedCorners(StatusBarUtil.dpToPx(this@ActFestivalHead, 20f)))
                        .into(binding.festivalPhoto)
                    // Example selection, the save label and hiding the add area are all switched
                    // on only after an image has been picked.
                    adapter?.selectable = true
                    binding.addActionView.text = "保存"
                    binding.addLayout.visibility = View.INVISIBLE
                }
            }

            override fun onCancel() {}
        }

        // Configures a single-image gallery with a camera entry, which returns as soon as one
        // image is tapped, because isDirectReturnSingle is set, and reports through
        // resultCallback.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setInjectLayoutResourceListener(CommonActivity.LayoutResourceProvider(1))
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ImageEngineProvider.createEngine())
            .setMaxSelectNum(1)
            .setSelectorUIStyle(
                PictureSelectorStyle().apply page@{
                    titleBarStyle = TitleBarStyle().apply title@{
                        this@title.titleBackgroundColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.color_app_FFFFFFFF
                        )
                        this@title.titleLeftBackResource = R.drawable.ic_back_titlebar
                        this@title.titleDefaultText = "视频"
                        this@title.titleTextColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.black
                        )
                        this@title.titleCancelTextColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.black
                        )
                        this@title.isHideTitleBar = false
                        this@title.isHideCancelButton = true
                    }
                    selectMainStyle = SelectMainStyle().apply main@{
                        mainListBackgroundColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.color_app_FFFFFFFF
                        )
                    }
                    windowAnimationStyle = PictureWindowAnimationStyle().apply anim@{
                        activityEnterAnimation = com.luck.picture.lib.R.anim.ps_anim_up_in
                        activityExitAnimation = com.luck.picture.lib.R.anim.ps_anim_down_out
                    }
                    // Hides the count tips and gives the bottom bar zero height, since a single
                    // tap already returns the result.
                    bottomBarStyle = BottomNavBarStyle().apply bottom@{
                        this@bottom.isCompleteCountTips = false
                    }.also { it.bottomNarBarHeight = 0 }
                }
            ).isDirectReturnSingle(true).isDisplayCamera(true)
            .forResult(resultCallback)
    }
}
