/*
 * Builds a uCrop fragment that crops a picked LocalMedia to the aspect ratio given by the
 * BitmapSlicer. createCropFragment turns the media path into a Uri and picks a JPEG destination in
 * the sandbox folder. If the media record has no size, it decodes the image to read one, then
 * passes the size to buildOptions. buildOptions fixes the crop ratio and the maximum output size
 * from the slicer. getSandboxDir serves both, so the destination file and uCrop's output directory
 * are the same folder.
 */
package app.crop

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.ContextCompat
import cn.veldara.and.libapp.base.BaseApplication
import com.sollaro.module.ninesquare.helper.slicer.BitmapSlicer
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import app.common.AppInitializer
import java.io.File

class ImageCropper(private val bitmapSlicer: BitmapSlicer) {

    /**
     * media must be non-null, since the !! throws otherwise.
     */
    fun createCropFragment(activity: Activity, media: LocalMedia?): UCropFragment {
        val path = media!!.availablePath
        val uri = if (!PictureMimeType.isContent(path) && !PictureMimeType.isHasHttp(path)) {
            Uri.fromFile(File(path))
        } else {
            Uri.parse(path)
        }
        // The CROP_ prefix plus DateUtils' generated name gives each crop its own file in the
        // sandbox.
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
        val destinationUri = Uri.fromFile(File(getSandboxDir(activity), fileName))
        val fragment: UCropFragment =
            UCrop.of(
                uri,
                destinationUri,
                arrayListOf(path)
            )
                .apply {
                    setImageEngine(GlideImageEngine())
                    var height = media.height
                    var width = media.width
                    // If either stored dimension is 0, the whole image is decoded once just to
                    // read its size. On failure a toast is shown, the stored values are kept and
                    // the fragment is still built.
                    if (height == 0 || width == 0) {
                        try {
                            var inputStream =
                                BaseApplication.mInstance.contentResolver.openInputStream(uri)
                            var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                            height = bitmap.height
                            width = bitmap.width
                            // The bitmap is only needed for its size, so its memory is released at
                            // once.
                            bitmap.recycle()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppInitializer.showToast("无法读取图片")
                        }
                    }
                    withOptions(
                        buildOptions(
                            activity,
                            width,
                            height

                        )
                    )
                }
                .fragment
        return fragment
    }


    fun buildOptions(context: Context, imageWidth: Int, imageHeight: Int): UCrop.Options {
        return UCrop.Options().apply {
            // With bottom controls hidden and free-style cropping off, the user cannot change the
            // ratio set below.
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropFrame(true)
            setShowCropGrid(true)
            // The frame keeps the slicer's gridWidth to gridHeight ratio, so values 3 and 2 give a
            // 3:2 frame.
            withAspectRatio(bitmapSlicer.gridWidth.toFloat(), bitmapSlicer.gridHeight.toFloat())
            // The output cap comes from the slicer's scaling of the source size, so this needs the
            // real width and height resolved above.
            withMaxResultSize(
                bitmapSlicer.scaledWidth(imageWidth, imageHeight),
                bitmapSlicer.scaledHeight(imageWidth, imageHeight)
            )
            setCropOutputPathDir(getSandboxDir(context))
            isCropDragSmoothToCenter(false)
            isForbidSkipMultipleCrop(false)
            setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
            setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
            setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
        }
    }

    /**
     * Returns the folder path with a trailing separator, so callers can append a file name
     * directly.
     */
    fun getSandboxDir(context: Context): String {
        val externalFilesDir = context.getExternalFilesDir("")
        // If getExternalFilesDir returns null, File(null, "Sandbox") becomes a relative Sandbox
        // path.
        val sandboxDir = File(externalFilesDir?.absolutePath, "Sandbox")
        // The result of mkdirs is not checked; a failed create only shows up when uCrop writes the
        // file.
        if (!sandboxDir.exists()) {
            sandboxDir.mkdirs()
        }
        return sandboxDir.absolutePath + File.separator
    }


}
