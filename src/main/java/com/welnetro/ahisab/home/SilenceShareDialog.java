/*
 * Shows a bottom sheet with silence, share and calculation rows, and reports a tapped row to an
 * IListener after dismissing the sheet. The silence row shows either the silence time from
 * HomeUtils or the plain silence label, depending on the setting. onCreateDialog builds the view
 * and sets the first text. It also registers a minute-tick receiver on the activity and this
 * fragment on the event bus, and onDestroyView undoes both. After that, the text is refreshed on
 * each minute tick and on each date-change event.
 */
package com.welnetro.ahisab.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welnetro.ahisab.alarm.events.DateChangedEvent;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

public class SilenceShareDialog extends BottomSheetDialogFragment {
	private IListener listener;
	private TextView silenceText;

	/**
	 * Read once in onCreate, so the minute tick refreshes the text only if silence time was on
	 * when the fragment was created; the date-change handler ignores this flag.
	 */
	private boolean tickEnabled;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tickEnabled = AppSettings.isSilenceTimeEnabled();

	}

	/**
	 * The system sends ACTION_TIME_TICK to registered receivers once a minute; each tick re-reads
	 * the setting, so the text falls back to the plain label if silence time has since been
	 * switched off.
	 */
	private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (tickEnabled && intent.getAction() != null && intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
				if (silenceText != null) {
					if (AppSettings.isSilenceTimeEnabled()) {
						silenceText.setText(HomeUtils.getSilenceTime(getActivity()));
					} else {
						silenceText.setText(getString(R.string.silence));
					}
				}
			}
		}
	};

	@Override
	public void onDestroyView() {
		if (getActivity() != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
		}

		EventBusHelper.unregister(this);
		super.onDestroyView();
	}

	/**
	 * Runs the same text refresh as the tick receiver but without the tickEnabled check;
	 * silenceText stays null until onCreateDialog has found the view, so earlier events change
	 * nothing.
	 */
	@Subscribe
	public void onEventMainThread(DateChangedEvent event) {
		if (silenceText != null) {
			if (AppSettings.isSilenceTimeEnabled()) {
				silenceText.setText(HomeUtils.getSilenceTime(getActivity()));
			} else {
				silenceText.setText(getString(R.string.silence));
			}
		}
	}

	/**
	 * Builds the sheet only when attached to an activity; otherwise it returns the superclass
	 * dialog without the rows, the click handling or either registration.
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		if (getActivity() != null) {
			BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
			View view = View.inflate(getActivity(), R.layout.dialog_home_bottom, null);
			dialog.setContentView(view);

			LinearLayout llSilence = view.findViewById(R.id.ll_silence);
			// Each row dismisses first and then calls back; with no listener set, a tap only
			// closes the sheet.
			llSilence.setOnClickListener(v -> {
				dismiss();
				if (listener != null) {
					listener.onSilenceClicked();
				}
			});

			LinearLayout llShare = view.findViewById(R.id.ll_share);
			llShare.setOnClickListener(v -> {
				dismiss();
				if (listener != null) {
					listener.onShareClicked();
				}
			});

			// Initial text follows the same rule as both refresh paths.
			silenceText = view.findViewById(R.id.tv_silence);
			if (AppSettings.isSilenceTimeEnabled()) {
				silenceText.setText(HomeUtils.getSilenceTime(getActivity()));
			} else {
				silenceText.setText(getString(R.string.silence));
			}

			LinearLayout llCalculation = view.findViewById(R.id.ll_calculation);
			llCalculation.setOnClickListener(v -> {
				dismiss();
				if (listener != null) {
					listener.onCalculationClicked();
				}
			});

			// Registered only after silenceText is assigned, so the first event or tick always has
			// a view to update.
			EventBusHelper.register(this);

			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
			return dialog;
		}

		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * Shows nothing when a fragment with this tag is already in the manager, so repeated calls do
	 * not stack a second sheet.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment == null) {
			super.show(manager, tag);
		}
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	interface IListener {
		void onSilenceClicked();

		void onShareClicked();

		void onCalculationClicked();
	}
}
