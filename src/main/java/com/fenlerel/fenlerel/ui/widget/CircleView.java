/*
 * Draws a filled, anti-aliased circle centred in the view. The size comes from onSizeChanged, and
 * the colour comes through setColor, which also repaints the view.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint;

    /**
     * Both stay zero until the first onSizeChanged, so a draw before layout uses a radius of 0.
     */
    private int width, height;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width alone: a 100x60 view gets centre (50, 30) and radius 50.
        canvas.drawCircle(width / 2.0F, height / 2.0F, width / 2.0F, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
