/*
 * Abstract LinearLayout item whose constructor inflates the subclass layout into itself, wraps it
 * in an AQuery helper, gives itself an id and then calls afterCreate. Because afterCreate runs
 * last, subclasses can already find their child views through query there.
 * setItemSelectedBackground applies the theme's selectable-item background to the root view.
 */
package com.welnetro.base.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.welnetro.base.utils.AppLogger;
import com.reworewo.prayertimes.R;

/**
 *	Base implementation of LinearLayout as custom view item
 *	Provides abstract method which subclass need to override,
 *	like #getLayoutResId
 */

@Keep
public abstract class BaseLinearLayout extends LinearLayout
{
	
	protected AQuery query;

	protected void log(String message)
	{
		Log.d(getClass().getSimpleName(), message);
	}

	protected abstract int getLayoutResId();

	protected abstract void afterCreate();


	public BaseLinearLayout(Context context)
	{
		super(context);
		inflate(context);
		// The id is the current time in whole seconds, so it changes at most once per second.
		setId((int) (System.currentTimeMillis() / 1000));
		afterCreate();
	}


	private void inflate(Context context)
	{
		AppLogger.log(this, "onInflate");

		// With this layout as root, the inflated children attach to it and this layout is
		// returned, so query wraps this view.
		View v = inflate(context, getLayoutResId(), this);

		if(query == null)
		{
			query = new AQuery(v);
		}
		else
		{
			query = query.a(v);
		}
	}

    protected void setItemSelectedBackground()
    {
        AppLogger.log(this, "Root view : " + getRootView());
        if(getRootView() != null && Build.VERSION.SDK_INT >= 11)
        {
            int[] attrs = new int[]{ R.attr.selectableItemBackground /* index 0 */};
            TypedArray ta = getContext().obtainStyledAttributes(attrs);
            // Gets 0 when the attribute is unresolved, and setBackgroundResource(0) then removes
            // the background.
            int drawableFromTheme = ta.getResourceId(0, 0);
            getRootView().setBackgroundResource(drawableFromTheme);
            ta.recycle();
        }
    }

	@Override
	protected void onAttachedToWindow()
	{
		AppLogger.log(this, "onAttachedToWindow");
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		AppLogger.log(this, "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}
}
