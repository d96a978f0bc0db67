// Stand-in for uCrop (com.yalantis.ucrop, the picker's crop fork, not on Maven Central): only the members the app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Shows the image with the crop window over it. The window keeps the target aspect ratio and is the largest
 * such rectangle centred on the image; rotating or replacing the image fits it again.
 */
public class GestureCropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cropRect = new Rect();
    private Bitmap bitmap;
    private float targetAspectRatio;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Fits the crop window to the current image again. */
    public void setImageToWrapCropBounds() {
        cropRect.setEmpty();
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) w / h;
            int cw = w;
            int ch = Math.round(w / ratio);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ratio);
            }
            int left = (w - cw) / 2;
            int top = (h - ch) / 2;
            cropRect.set(left, top, left + cw, top + ch);
        }
        invalidate();
    }

    public void setShowCropFrame(boolean frame, boolean grid) {
        showCropFrame = frame;
        showCropGrid = grid;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        setImageToWrapCropBounds();
    }

    /** Turns the image by the angle (a multiple of 90, clockwise when positive). */
    public void postRotate(int angle) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.setRotate(angle);
        Bitmap old = bitmap;
        setImageBitmap(Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), m, true));
        if (old != bitmap) old.recycle();
        setImageToWrapCropBounds();
    }

    /** The crop window in image pixels. */
    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropRect.isEmpty()) return;
        RectF r = new RectF(cropRect);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        if (showCropGrid) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
        if (showCropFrame) {
            paint.setStrokeWidth(4);
            canvas.drawRect(r, paint);
        }
    }
}
