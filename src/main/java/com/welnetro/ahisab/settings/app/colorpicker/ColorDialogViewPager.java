/*
 * A ViewPager whose swiping can be switched off and whose height can be pinned to a header view.
 * While paging is disabled, both touch handlers return false, so drags are neither intercepted nor
 * turned into page changes.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ColorDialogViewPager extends ViewPager {

    private boolean pagingEnabled;
    private View headerView;

    public ColorDialogViewPager(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public ColorDialogViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Requests a new layout so onMeasure runs with the new header.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The header is measured at the pager's width with unbounded height, and the pager then
        // takes exactly that height. A header measuring 300 px makes the pager 300 px tall; with
        // no header the normal measure runs.
        headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = headerView.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h > 0 ? h : 0, MeasureSpec.EXACTLY));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
