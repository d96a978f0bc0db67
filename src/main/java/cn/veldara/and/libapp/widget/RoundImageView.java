/*
 * Reads the radii, shape type and border from XML once, in the constructor. On each draw it builds
 * a path for the chosen shape, clips the image to it, and strokes the border along that same path.
 * The path is inset by half the border width, so the stroke, which is centered on the path, stays
 * inside the view.
 */
package cn.veldara.and.libapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ids2.RoundImageViewStyleable;

/**
 * An ImageView clipped to a circle, an oval or a rectangle with rounded corners (type circle, oval,
 * round), with an optional border. A corner without its own radius takes corner_radius.
 */
public class RoundImageView extends AppCompatImageView {
    private final int type;
    private final float[] radii;
    private final float borderWidth;
    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, RoundImageViewStyleable.RoundImageView);
        float radius = a.getDimension(RoundImageViewStyleable.RoundImageView_corner_radius, 0f);
        float leftTop = a.getDimension(RoundImageViewStyleable.RoundImageView_leftTop_corner_radius, radius);
        float rightTop = a.getDimension(RoundImageViewStyleable.RoundImageView_rightTop_corner_radius, radius);
        float rightBottom = a.getDimension(RoundImageViewStyleable.RoundImageView_rightBottom_corner_radius, radius);
        float leftBottom = a.getDimension(RoundImageViewStyleable.RoundImageView_leftBottom_corner_radius, radius);
        // addRoundRect takes an x and a y radius per corner, clockwise from top left, so each
        // value appears twice. For example, corner_radius 8 with leftTop 0 gives
        // {0,0,8,8,8,8,8,8}.
        radii = new float[] {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        // 0 draws a circle and 2 an oval. 1, the default, and any other value draw the rounded
        // rectangle.
        type = a.getInt(RoundImageViewStyleable.RoundImageView_type, 1);
        borderWidth = a.getDimension(RoundImageViewStyleable.RoundImageView_border_width, 0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // The color defaults to 0, fully transparent, so a border width set without a color draws
        // nothing visible.
        borderPaint.setColor(a.getColor(RoundImageViewStyleable.RoundImageView_border_color, 0));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With border width 4, the rect starts at 2, so the outer edge of the stroke meets the
        // view's edge.
        float inset = borderWidth / 2;
        RectF rect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The field path is reused, so it must be cleared before each shape is added.
        path.reset();
        if (type == 0) {
            // Uses the shorter side: a 200x100 view with no border gets radius 50, centered at
            // 100,50.
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else if (type == 2) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // The clip is undone before the border is drawn, so the stroke itself is not clipped.
        int saved = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (borderWidth > 0) canvas.drawPath(path, borderPaint);
    }
}
