/*
 * Stand-in for com.daasuu.bl.BubbleLayout (com.daasuu:BubbleLayout), which no Maven registry serves.
 * Written from this app's use: a frame that draws its children on a rounded speech-bubble shape.
 */
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornersRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        cornersRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public BubbleLayout setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    public BubbleLayout setCornersRadius(float radius) {
        cornersRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Only a filled rounded rectangle is drawn in this stub, whereas the library's
        // BubbleLayout also draws the bubble's pointing arrow.
        canvas.drawRoundRect(rect, cornersRadius, cornersRadius, paint);
        super.onDraw(canvas);
    }
}
