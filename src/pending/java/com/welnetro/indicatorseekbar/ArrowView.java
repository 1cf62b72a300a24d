/*
 * Draws a fixed-size filled triangle whose top edge spans the view width and whose tip is at the
 * bottom centre. Its colour is set through setColor, and it measures itself to exactly the
 * triangle's bounds.
 */
package com.welnetro.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small downward-pointing triangle drawn below the indicator.
 */
public class ArrowView extends View {
    private final Path arrowPath;
    private final Paint arrowPaint;

    private final int arrowWidth;
    private final int arrowHeight;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The path runs from (0,0) to (width,0) to (width/2,height), a triangle 12dp wide and 7dp
     * high; the Paint keeps its default FILL style, so it is filled.
     */
    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowWidth = SizeUtils.dp2px(context, 12);
        arrowHeight = SizeUtils.dp2px(context, 7);
        arrowPath = new Path();
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowWidth, 0);
        arrowPath.lineTo(arrowWidth / 2.0f, arrowHeight);
        arrowPath.close();

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(1);
    }

    /**
     * invalidate triggers a redraw so the new colour shows at once.
     */
    void setColor(int color) {
        arrowPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, arrowPaint);
    }

    /**
     * Ignores the parent's measure specs and always reports the arrow's own size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(arrowWidth, arrowHeight);
    }
}
