/*
 * View pager that changes pages only when code asks it to. Touch handling is switched off, and a
 * DurationScroller built on the pager's own interpolator replaces its scroller, so page changes
 * run with a duration factor of 4.
 */
package com.welnetro.ahisab.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {

    private DurationScroller scroller;

    public SmoothViewPager(Context context) {
        super(context);
        initScroller();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Reads ViewPager's private mScroller and sInterpolator fields by reflection; sInterpolator is
     * static, which is why get(null) is used. The factor is set before the scroller is installed,
     * and any reflection failure is swallowed.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpField = ViewPager.class.getDeclaredField("sInterpolator");
            interpField.setAccessible(true);

            scroller = new DurationScroller(getContext(), (Interpolator) interpField.get(null));
            setScrollDurationFactor(4);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // ignore
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setDurationFactor(scrollFactor);
    }

    /**
     * Both touch handlers return false, so swipes are neither intercepted nor allowed to move
     * pages.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
