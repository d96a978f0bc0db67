/*
 * Decodes the image at a content Uri or file Uri and passes it to the callback through onLoading.
 * It then renders the image with FrameRenderer and reports either the result or an error code:
 * "no_input", "decode" or "render". All of this runs on the calling thread.
 */
package cropper

import android.app.Activity
import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import com.sollaro.module.ninesquare.frame.Device
import com.sollaro.module.ninesquare.frame.FrameRenderer
import java.io.FileInputStream

/** Loads the picked image and renders it into the device's frame (see FrameRenderer). */
object ImageCropper {

    @JvmStatic
    fun cropImage(
        activity: Activity,
        device: Device?,
        uri: Uri?,
        corner: Float?,
        daoToTop: Float?,
        daoResource: Int?,
        callback: FrameRenderer.RenderCallback
    ) {
        if (device == null || uri == null) {
            callback.onError("no_input", "no device or image", uri?.toString())
            return
        }
        // content Uris are opened through the ContentResolver, and any other scheme is read as a
        // file path. use closes the stream, and any exception while opening or decoding gives a
        // null picture.
        val picture = try {
            (if (uri.scheme == ContentResolver.SCHEME_CONTENT) activity.contentResolver.openInputStream(uri)
            else FileInputStream(uri.path)).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (picture == null) {
            callback.onError("decode", "cannot read the image", uri.toString())
            return
        }
        callback.onLoading(picture)
        try {
            // A null corner, notch offset or notch resource becomes 0, which means square corners
            // and no notch.
            val framed = FrameRenderer.render(activity.resources, device, picture, corner ?: 0f, daoToTop ?: 0f, daoResource ?: 0)
            callback.onSuccess(framed)
        } catch (e: Exception) {
            callback.onError("render", e.message, uri.toString())
        } finally {
            // The decoded picture is recycled whether rendering succeeds or fails, so anything
            // given it through onLoading must stop using it once this method returns.
            picture.recycle()
        }
    }
}
