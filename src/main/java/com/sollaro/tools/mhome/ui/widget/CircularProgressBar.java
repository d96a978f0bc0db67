/*
 * Draws a ring in two layers: first a full light grey circle, then a coloured arc that starts at
 * the top. The arc's sweep is progress divided by max, times 360 degrees. setMax reapplies the
 * current progress, so the value is clamped to the new max and the listener hears about it.
 * setProgress clamps the value, notifies the listener, then invalidates the view.
 */
package com.sollaro.tools.mhome.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows towards the max; each change is
 * reported to the listener with the rate (progress / max).
 */
public class CircularProgressBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress, int max, float rate);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private OnProgressChangeListener listener;

    public CircularProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp wide.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        // Calling setProgress again clamps a progress that is now too large; for example, progress
        // 80 followed by setMax(50) becomes 50 and notifies the listener.
        setProgress(progress);
    }

    /** Kept within 0..max. */
    public void setProgress(int progress) {
        // For example, with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        if (listener != null) {
            // When max is 0 the rate is reported as 0, so there is no division by zero.
            listener.onProgressChanged(this.progress, max, max > 0 ? (float) this.progress / max : 0f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset so the stroke is not cut off at the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Uses a square on the smaller side, centred in the view.
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF5A5F"));
        // -90 degrees is the top of the ring, and the sweep goes clockwise; 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
