/*
 * Lists what a home screen view must offer: binding seekbar markers and the prayer list, updating
 * the header, and opening the date, silence and bottom dialogs. It also covers sharing, alarm
 * settings and item clicks.
 */
package com.welnetro.ahisab.home;

import android.content.Context;

import com.welnetro.indicatorseekbar.Marker;

import java.util.Calendar;
import java.util.List;

public interface IHomeFragment {
	void bindSeekbarIndicator(List<Marker> availabTimes);

	void bindPrayerTimesList(int currentIndex);

	void updateHeaderPercent(boolean refresh);

	void showDateSelectorDialog(Calendar currentDate);

	void showSilenceDialog();

	void showBottomDialog();

	void share();

	void showAlarmSetting(String name);

	void onItemClicked(HomeItem item);

	Context getContext();
}
