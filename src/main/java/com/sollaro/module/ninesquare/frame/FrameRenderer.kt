/*
 * Composes a framed image from three layers on one ARGB_8888 bitmap that has the device's output
 * size. The picture is painted through a scaled shader into the rounded screen rectangle, then an
 * optional notch bitmap goes on top, and last the frame drawable chosen by device id is stretched
 * over the whole output. The notch and frame bitmaps are recycled right after drawing; the input
 * picture is left to the caller.
 */
package com.sollaro.module.ninesquare.frame

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import app.resources2.DrawableIds

/**
 * Draws a picture into a phone's frame at the device's output size: the picture fills the screen area
 * (centre-cropped, corners rounded), the notch sits centred at its distance below the screen's top, and
 * the frame image of the device's model is drawn over the whole output.
 */
object FrameRenderer {

    /**
     * ImageCropper calls onLoading with the decoded picture, then either onSuccess with the
     * rendered bitmap or onError with a short code.
     */
    interface RenderCallback {
        fun onSuccess(image: Bitmap)
        fun onLoading(bitmap: Bitmap?)
        fun onError(code: String?, message: String?, details: String?)
    }

    fun render(resources: Resources, device: Device, picture: Bitmap, corner: Float, daoToTop: Float, daoResource: Int): Bitmap {
        val out = Bitmap.createBitmap(device.resolutionWidth, device.resolutionHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // The screen is inset the same amount on opposite sides; for example, a 1290 by 2796
        // output with offsets 60, 60 gives a screen from 60 to 1230 across and from 60 to 2736
        // down.
        val screen = RectF(device.screenOffsetX.toFloat(), device.screenOffsetY.toFloat(),
            (out.width - device.screenOffsetX).toFloat(), (out.height - device.screenOffsetY).toFloat())
        // Taking the larger ratio makes the picture cover the screen completely. A 1170 by 2676
        // screen and a 1000 by 1000 picture give max(1.17, 2.676) = 2.676, so the picture's sides
        // are cropped.
        val scale = maxOf(screen.width() / picture.width, screen.height() / picture.height)
        val fit = Matrix().apply {
            setScale(scale, scale)
            // Centres the scaled picture on the screen, so any overflow is cropped evenly on both
            // sides.
            postTranslate(screen.centerX() - picture.width * scale / 2, screen.centerY() - picture.height * scale / 2)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The shader paints the picture only inside the shape being drawn, which lets
        // drawRoundRect clip it to rounded corners.
        paint.shader = BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(fit) }
        canvas.drawRoundRect(screen, corner, corner, paint)
        // Cleared so the bitmap draws below are not filled with the picture shader.
        paint.shader = null
        // 0 means no notch, and a resource that fails to decode is skipped. The notch is centred
        // horizontally and placed daoToTop below the top of the screen.
        if (daoResource != 0) BitmapFactory.decodeResource(resources, daoResource)?.let { dao ->
            val left = (out.width - dao.width) / 2f
            canvas.drawBitmap(dao, left, screen.top + daoToTop, paint)
            dao.recycle()
        }
        BitmapFactory.decodeResource(resources, frameOf(device.id))?.let { frame ->
            canvas.drawBitmap(frame, null, Rect(0, 0, out.width, out.height), paint)
            frame.recycle()
        }
        return out
    }

    /**
     * Any unlisted or null id falls through to the frame drawable in the else branch.
     */
    private fun frameOf(id: String?): Int = when (id) {
        "iphone_14_pro_max" -> DrawableIds.iphone_14_pro_max_port_back
        "iphone_12_mini" -> DrawableIds.iphone_12_mini_port_back
        "iphone_12_pro" -> DrawableIds.iphone_12_pro_port_back
        "iphone_13" -> DrawableIds.iphone_13_port_back
        else -> DrawableIds.iphone_14_pro_port_back
    }
}
