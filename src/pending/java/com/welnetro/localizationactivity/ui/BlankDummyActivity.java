/*
 * Activity that shows a blank layout and finishes itself 200 ms after onCreate, using the same
 * localization animations both on entry and on exit.
 */
package com.welnetro.localizationactivity.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.reworewo.prayertimes.R;

/**
 *	Dummy activity that finishes itself shortly after creation
 */

public class BlankDummyActivity extends Activity
{
	private void finishDelayed()
	{
		// The Handler is created on the UI thread in onCreate, so finish runs there after the
		// delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_localization_activity_transition_in,
				R.anim.animation_localization_activity_transition_out);
		setContentView(R.layout.activity_blank_dummy);

		finishDelayed();

	}

	@Override
	public void finish()
	{
		super.finish();
		// overridePendingTransition must follow finish to apply to the closing transition.
		overridePendingTransition(R.anim.animation_localization_activity_transition_in,
				R.anim.animation_localization_activity_transition_out);
	}
}
