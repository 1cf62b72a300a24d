/*
 * ViewPager that uses reflection to replace its private scroller with a FixedSpeedScroller, built
 * with ViewPager's own interpolator and a duration factor of 4. It also refuses all touch
 * handling, so user swipes never move pages and only code changes the page.
 */
package com.welnetro.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager
{

	private FixedSpeedScroller scroller;

	public SmoothViewPager(Context context)
	{
		super(context);
		initScroller();
	}

	public SmoothViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initScroller();
	}

	private void initScroller()
	{

		try
		{
			// get the fields
			Field viewPagerScrollerField = ViewPager.class.getDeclaredField("mScroller");
			viewPagerScrollerField.setAccessible(true);

			Field viewPagerInterpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			viewPagerInterpolatorField.setAccessible(true);

			// sInterpolator is static, so get(null) reads it without an instance.
			scroller = new FixedSpeedScroller(getContext(), (Interpolator) viewPagerInterpolatorField.get(null));
			// This must follow the scroller assignment, because setScrollDurationFactor
			// dereferences scroller.
			setScrollDurationFactor(4);

			// set the new scroller to the ViewPager
			viewPagerScrollerField.set(this, scroller);
		}
		catch(Exception e)
		{
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning false means the pager never consumes touches, so drags do not scroll it.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Never intercepting leaves touches to the child pages.
		return false;
	}



	public void setScrollDurationFactor(double scrollFactor)
	{
		scroller.setScrollDurationFactor(scrollFactor);
	}

}
