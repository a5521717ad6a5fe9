/*
 * Paints soft shadow pieces onto a Canvas under a caller-supplied Matrix. drawCorner fills an arc
 * with a radial gradient, and drawEdge fills a rectangle with a vertical linear gradient. Both
 * fade across three alpha levels of one shadow colour set by setShadowColor. The gradient arrays
 * are static and shared by all instances, and both draw methods change the RectF they are given.
 */
package shadow;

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

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
    private final Path arcPath;
    private Paint clipPaint;
    private final Paint colorPaint;
    private final Paint arcPaint;
    private final Paint rectPaint;

    private int opaqueColor;
    private int midColor;
    private int transparentColor;

    private static final float[] linearStops = {0.f, .5f, 1.f};
    private static final int[] linearColors = new int[3];

    private static final float[] radialStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    private static final int[] radialColors = new int[4];

    public ShadowPainter(){
        this(Color.BLACK);
    }

    public ShadowPainter(final int shadowColor){
        arcPath = new Path();
        clipPaint = new Paint();

        colorPaint = new Paint();

        // Must come after colorPaint is created, because setShadowColor writes the opaque shade
        // into it.
        setShadowColor(shadowColor);

        clipPaint.setColor(Color.TRANSPARENT);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(arcPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int offset, float startAngle, float sweepAngle){
        // Draw the corners

        final boolean drawInsideEdge = sweepAngle < 0;
        // A negative sweep marks an inner corner: no clip is built, and the gradient darkens
        // toward the rim.
        final Path path = arcPath;
        if (drawInsideEdge) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = transparentColor;
            radialColors[2] = midColor;
            radialColors[3] = opaqueColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();

            // The wedge path is taken from the original rect before the rect grows by offset on
            // every side. The clip below therefore removes the original wedge, and only the outer
            // ring gets shadow.
            rect.inset(-offset, -offset);

            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = opaqueColor;
            radialColors[2] = midColor;
            radialColors[3] = transparentColor;
        }

        final float radius = rect.width() / 2;
        // RadialGradient needs a positive radius, so an empty or inverted rect draws nothing.
        if (radius <= 0) {
            return;
        }
        // In the outer case, a width of 20 with offset 10 gives radius 20, _offset 0.5 and stops
        // 0, 0.5, 0.75, 1.
        final float _offset = 1 - offset / radius;
        radialStops[1] = _offset;
        radialStops[2] = _offset + (1 - _offset) / 2;
        arcPaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors,
                radialStops, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        if (!drawInsideEdge) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();

    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int offset){

        // Draw the edge
        rect.bottom += offset;
        // The net effect moves only the top up by offset: top 0, bottom 10 and offset 4 become top
        // −4, bottom 10.
        rect.offset(0, -offset);

        linearColors[0] = transparentColor;
        linearColors[1] = midColor;
        linearColors[2] = opaqueColor;

        rectPaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                linearColors, linearStops, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, rectPaint);
        canvas.restore();
    }

    public Paint getColorPaint(){
        return colorPaint;
    }

    public void setShadowColor(int shadowColor){
        // Alpha 0x44 gives the dark shade and 0x14 the middle one; the third shade is fully
        // transparent.
        opaqueColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        transparentColor = ColorUtils.setAlphaComponent(shadowColor, 0x00);

        colorPaint.setColor(opaqueColor);
    }
}
