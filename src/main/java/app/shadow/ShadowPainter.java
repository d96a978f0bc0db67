package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {

    /**
     * These arrays are shared by every painter and rewritten on each draw call just before a
     * gradient is built from them.
     */
    private final static int[] radialColors = new int[4];
    /**
     * Entries 1 and 2 are replaced on every drawArcShadow call.
     */
    private final static float[] radialPositions = new float[]{0,0,0.5f,1};
    private final static int[] linearColors = new int[3];
    private final static float[] linearPositions = new float[]{0,0.5f,1};

    private final Path arcPath = new Path();
    private Paint clipPaint = new Paint();
    private final Paint paint = new Paint();
    private final Paint radialPaint;
    private final Paint linearPaint;

    private int solidColor;
    private int midColor;
    private int transparentColor;

    /**
     * Creates a new default painter.
     */
    public ShadowPainter() {
        this(Color.BLACK);
    }

    /**
     * Creates a new painter.
     */
    public ShadowPainter(int glowColor) {
        // Field initializers have already run, so paint exists here. setShadowColor must not touch
        // radialPaint or linearPaint, which are still null at this point.
        setShadowColor(glowColor);
        clipPaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and the fill style from radialPaint.
        linearPaint = new Paint(radialPaint);
    }

    /**
     * Draws a Shadow of the specified arc defined by sweepInDegree. The Shadow is drawn by first
     * clipping the arc path yielded by startAngle and sweep and drawing a radial gradient that starts
     * from the edge of the arc and extends sf_wrapper_shadow pixels along the normal direction. The
     * clip is to prevent the shadow from overwriting the arc body.
     *
     * @param c                 Canvas to draw on
     * @param transform         Current view transform
     * @param shadowBounds      Bounds of sf_wrapper_shadow
     * @param shadowSize        Size of sf_wrapper_shadow
     * @param startAngleInDegree Starting angle of the arc
     * @param sweepInDegree     Sweep in degree.
     */
    public void drawArcShadow(Canvas c, Matrix transform, RectF shadowBounds, int shadowSize, float startAngleInDegree, float sweepInDegree) {
        // A negative sweep reverses the colour order and skips the path and the clip, and
        // shadowBounds is not grown.
        boolean arcReversed = sweepInDegree < 0;

        if (arcReversed){
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = transparentColor;
            radialColors[2] = midColor;
            radialColors[3] = solidColor;
        }else{
            arcPath.rewind();
            arcPath.moveTo(shadowBounds.centerX(), shadowBounds.centerY());
            arcPath.arcTo(shadowBounds, startAngleInDegree, sweepInDegree);
            arcPath.close();
            // This grows the caller's RectF by shadowSize on every side.
            shadowBounds.inset(-shadowSize, -shadowSize);

            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = solidColor;
            radialColors[2] = midColor;
            radialColors[3] = transparentColor;
        }

        float radius = shadowBounds.width() / 2f;
        // RadialGradient rejects a radius that is not positive.
        if (radius <= 0.0)
            return;

        // For radius 60 and shadowSize 10, the solid colour starts at 1 - 10/60 ≈ 0.833 and the
        // mid colour at ≈ 0.917.
        float stop = 1f - shadowSize / radius;
        radialPositions[1] = stop;
        stop = stop + ((1f-stop)/2f);
        radialPositions[2] = stop;

        RadialGradient radialGradient = new RadialGradient(shadowBounds.centerX(), shadowBounds.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP);

        radialPaint.setShader(radialGradient);
        c.save();
        c.concat(transform);
        // The radius comes from the width, so y is scaled to stretch the circle to the height of
        // the bounds.
        c.scale(1, shadowBounds.height() / shadowBounds.width());
        if (!arcReversed){
            // DIFFERENCE leaves the arc body unpainted, so only the ring around it gets the
            // shadow.
            c.clipPath(arcPath, Region.Op.DIFFERENCE);
            c.drawPath(arcPath, clipPaint);
        }
        c.drawArc(shadowBounds, startAngleInDegree, sweepInDegree, true, radialPaint);
        c.restore();
    }

    /**
     * Draws a Shadow of the specified rectangle. The Shadow is generated by simply drawing a vertical linear gradient
     * that starts from the bottom and extends to the top, covering the height of the rectangle +
     * sf_wrapper_shadow width so to eliminate sf_wrapper_shadow edges.
     *
     * @param c            Canvas to draw on
     * @param transform    Current view transform
     * @param shadowBounds Bounds of sf_wrapper_shadow
     * @param shadowSize   Size of sf_wrapper_shadow
     */
    public void drawRectShadow(Canvas c, Matrix transform, RectF shadowBounds, int shadowSize) {
        // The net effect is that top moves up by shadowSize and bottom stays put. For example, top
        // 100 and bottom 200 with size 10 become 90 and 200. The caller's RectF is changed.
        shadowBounds.bottom = shadowBounds.bottom + shadowSize;
        shadowBounds.offset(0, -shadowSize);
        linearColors[0] = transparentColor;
        linearColors[1] = midColor;
        linearColors[2] = solidColor;
        LinearGradient linearGradient = new LinearGradient(shadowBounds.left, shadowBounds.top, shadowBounds.left, shadowBounds.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
        linearPaint.setShader(linearGradient);
        c.save();
        c.concat(transform);
        c.drawRect(shadowBounds, linearPaint);
        c.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setShadowColor(int glowColor){
        // The gradients use these three in order: solid, mid, transparent. paint keeps solidColor.
        solidColor = ColorUtils.setAlphaComponent(glowColor, 0x44);
        midColor = ColorUtils.setAlphaComponent(glowColor, 0x14);
        transparentColor = ColorUtils.setAlphaComponent(glowColor, 0);
        paint.setColor(solidColor);
    }
}
