/*
 * Loads a video frame into an ImageView. The frame is decoded on the IO dispatcher and set on the
 * main thread only when decoding yields a bitmap.
 */
package com.sollaro.tools.mhome.helper

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoFrameTool {

    @JvmStatic
    fun loadFirst(videoUrl: String?, cover: ImageView) {
        GlobalScope.launch(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(videoUrl, HashMap<String, String>())
                bitmap = media.frameAtTime
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } finally {
                // Releasing in finally frees the retriever whether or not setDataSource throws.
                media.release()
            }
            if (bitmap != null) {
                withContext(Dispatchers.Main) {
                    cover.setImageBitmap(bitmap)
                }
            }
        }
    }
}
