/*
 * setError(null) also turns the error view off instead of only clearing its text.
 */
package com.welnetro.base.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * TextInputLayout that disables the error view when the error is cleared with null.
 **/

public class CustomTextInputLayout extends TextInputLayout
{


	public CustomTextInputLayout(Context context)
	{
		super(context);
	}

	public CustomTextInputLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setError(@Nullable CharSequence error)
	{
		// Disabling comes before super.setError, so the null call runs against an already disabled
		// error view.
		if (error == null) { setErrorEnabled(false); }

		super.setError(error);
	}
}
