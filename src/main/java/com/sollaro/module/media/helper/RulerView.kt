/*
 * Draws a horizontal scale with tick marks and a marker line. init reads every styled attribute
 * once, with defaults: a range of 0 to 3, 10 steps per unit, and a start value of 1. Only
 * currentScale changes after that, through setCurrentScale, which clamps the value and invalidates
 * the view. onDraw then paints the background, then the small and large ticks with whole-number
 * labels, and last the marker and its text on top.
 */
package com.sollaro.module.media.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.res.ids.RulerViewStyleable

/**
 * A speed ruler: ticks from minScale to maxScale, scaleCount small steps to each numbered one, and a marker
 * with the result (e.g. "1.5x") at the current scale.
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val bgColor: Int
    private val minScale: Float
    private val maxScale: Float
    private val scaleCount: Int
    private val largeScaleColor: Int
    private val smallScaleColor: Int
    private val resultNumColor: Int
    private val unit: String
    private val showScaleResult: Boolean
    private var currentScale: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The TypedArray has to be recycled, so every attribute is read before the recycle call
        // below.
        val a = context.obtainStyledAttributes(attrs, RulerViewStyleable.RulerView)
        bgColor = a.getColor(RulerViewStyleable.RulerView_bgColor, Color.parseColor("#F4F5F7"))
        minScale = a.getFloat(RulerViewStyleable.RulerView_minScale, 0f)
        maxScale = a.getFloat(RulerViewStyleable.RulerView_maxScale, 3f)
        scaleCount = a.getInt(RulerViewStyleable.RulerView_scaleCount, 10)
        largeScaleColor = a.getColor(RulerViewStyleable.RulerView_largeScaleColor, Color.parseColor("#333333"))
        smallScaleColor = a.getColor(RulerViewStyleable.RulerView_smallScaleColor, Color.parseColor("#AAAAAA"))
        resultNumColor = a.getColor(RulerViewStyleable.RulerView_resultNumColor, Color.parseColor("#0082DF"))
        unit = a.getString(RulerViewStyleable.RulerView_unit) ?: "x"
        showScaleResult = a.getBoolean(RulerViewStyleable.RulerView_showScaleResult, true)
        currentScale = a.getFloat(RulerViewStyleable.RulerView_firstScale, 1f)
        a.recycle()
        // Converts 12 sp to pixels with scaledDensity, so the label size follows the user's font
        // scale.
        paint.textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setCurrentScale(scale: Float) {
        // Clamped to the range; with the defaults, 4.2 becomes 3 and -1 becomes 0. coerceIn throws
        // IllegalArgumentException if minScale is greater than maxScale.
        currentScale = scale.coerceIn(minScale, maxScale)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        // The inset is paddingLeft plus 16 dp. The width used for drawing is the view width minus
        // twice this inset.
        val pad = paddingLeft + 16 * resources.displayMetrics.density
        val width = width - 2 * pad
        // With the defaults this gives (3 - 0) * 10 = 30 steps, so 31 ticks are drawn. Truncation
        // to Int and the floor of 1 keep the tick divisor at least 1 when the range is zero or
        // tiny.
        val steps = ((maxScale - minScale) * scaleCount).toInt().coerceAtLeast(1)
        val base = height * 0.55f
        paint.textAlign = Paint.Align.CENTER
        for (i in 0..steps) {
            val x = pad + width * i / steps
            // Every scaleCount-th tick is large and labelled; with the defaults, ticks 0, 10, 20
            // and 30 are the large ones.
            val large = i % scaleCount == 0
            paint.color = if (large) largeScaleColor else smallScaleColor
            paint.strokeWidth = if (large) 3f else 1.5f
            canvas.drawLine(x, base, x, base - if (large) height * 0.3f else height * 0.15f, paint)
            // i / scaleCount is integer division before it is added to minScale, and the sum is
            // truncated. For example, i = 20 with the defaults draws "2".
            if (large) canvas.drawText("%d".format((minScale + i / scaleCount).toInt()), x, base + paint.textSize, paint)
        }
        // Maps currentScale linearly across the width; with the defaults, 1.5 lands at pad + width
        // * 0.5.
        val cx = pad + width * (currentScale - minScale) / (maxScale - minScale)
        paint.color = resultNumColor
        paint.strokeWidth = 4f
        canvas.drawLine(cx, base, cx, height * 0.1f, paint)
        // The text is the Float's default string followed by unit, so 1.5 shows "1.5x" and 1 shows
        // "1.0x".
        if (showScaleResult) canvas.drawText("$currentScale$unit", cx, height - 4f, paint)
    }
}
