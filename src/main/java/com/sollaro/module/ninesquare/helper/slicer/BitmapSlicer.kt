/*
 * Cuts one bitmap into a grid of equal tiles separated by gaps, and subclasses supply the row and
 * column counts. Callers set a bitmap and a listener through the chaining setters, then call
 * slice. It slices on the IO dispatcher and reports either the tiles or a failure to the listener.
 * scaledWidth and scaledHeight give the largest size with the grid's aspect ratio that fits inside
 * an image.
 */
package com.sollaro.module.ninesquare.helper.slicer

import android.graphics.Bitmap
import app.ext.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.runBlocking

abstract class BitmapSlicer {

    private var bitmap: Bitmap? = null
    private var listener: SliceListener? = null

    /**
     * 网格单瓦片的像素尺寸 - 调小后整体图片会变小
     */
    private var tileSize = 667

    /**
     * 网格间隙像素宽度
     */
    private var gap = 24

    /**
     * 九宫格行、列数
     */
    protected abstract val rows: Int
    protected abstract val columns: Int

    /**
     * 九宫格总宽度、高度
     */
    var gridWidth = 0
        private set
    var gridHeight = 0
        private set

    init {
        // With 3 columns this gives 667 × 3 + 24 × 2 = 2049, the width used in the sliceGrid
        // example.
        gridWidth = tileSize * columns + gap * (columns - 1)
        gridHeight = tileSize * rows + gap * (rows - 1)
    }

    /**
     * 九宫格宽、高比例与 [width, height] 比较结果
     */
    private fun compareRatio(width: Int, height: Int): Int {
        val gridRatio = (gridWidth * 1.0) / (gridHeight)
        val imageRatio = (width * 1.0) / (height * 1.0)
        // Returns 1 when the image is proportionally wider than the grid and -1 when it is taller.
        // It returns 0 only when the two doubles are exactly equal.
        return when {
            gridRatio < imageRatio -> 1
            gridRatio > imageRatio -> -1
            else -> 0
        }
    }

    /**
     * 切片
     */
    private fun sliceGrid(processBitmap: Bitmap?): List<Bitmap> {
        processBitmap ?: return ArrayList()
        val result = ArrayList<Bitmap>()
        val width = processBitmap.width
        val height = processBitmap.height
        // Tile and gap sizes are scaled to the bitmap and floored separately. Their sum never
        // exceeds the exact value, so every tile stays inside the bitmap. A 2049 px wide bitmap
        // gives tileWidth 667 and gapWidth 24.
        val tileWidth = tileSize * width / gridWidth
        val tileHeight = tileSize * height / gridHeight
        val gapWidth = gap * width / gridWidth
        val gapHeight = gap * height / gridHeight
        // Tiles are added row by row, so list index y * columns + x is the tile's grid position.
        for (y in 0 until rows) {
            for (x in 0 until columns) {
                val tile = Bitmap.createBitmap(
                    processBitmap, x * (tileWidth + gapWidth), y * (tileHeight + gapHeight), tileWidth, tileHeight
                )
                result.add(tile)
            }
        }
        return result
    }

    /**
     * 横图缩放后的宽度、竖图缩放后的高度
     */
    fun scaledWidth(width: Int, height: Int): Int {
        // Example with a 2049 × 2049 grid: a 4000 × 3000 image is wider, so the width becomes 3000
        // × 2049 / 2049 = 3000 and scaledHeight keeps 3000.
        return when (compareRatio(width, height)) {
            -1 -> width
            0 -> width
            1 -> height * gridWidth / gridHeight
            else -> 0
        }
    }

    fun scaledHeight(width: Int, height: Int): Int {
        return when (compareRatio(width, height)) {
            -1 -> width * gridHeight / gridWidth
            0 -> height
            1 -> height
            else -> 0
        }
    }

    fun setListener(listener: SliceListener): BitmapSlicer {
        this.listener = listener
        return this
    }

    /**
     * 结果回调
     */
    interface SliceListener {
        fun onSliced(bitmap: Bitmap, grid: List<Bitmap>)

        fun onFailure()
    }

    fun setBitmap(bitmap: Bitmap?): BitmapSlicer {
        this.bitmap = bitmap
        return this
    }

    @Throws(InterruptedException::class)
    fun slice() {
        // runBlocking holds the calling thread until the flow ends. flowOn moves the slicing to
        // the IO dispatcher, while catch, collect and therefore the listener callbacks run on the
        // caller's thread.
        runBlocking {
            flowOf(bitmap)
                .onCompletion {
                    logInfo("---操作完成---")
                }.map {
                    sliceGrid(it)
                }
                .flowOn(Dispatchers.IO)
                .catch {
                    listener?.onFailure()
                }
                .collect {
                    // An empty list means no bitmap was set, and that case is also reported as a
                    // failure.
                    if (it.isEmpty()) listener?.onFailure() else listener?.onSliced(bitmap!!, it)
                }
        }
    }
}
