/*
 * Turns system broadcasts into a BootService run, started as a foreground service that carries the
 * received action, once the skip check passes and settings are reloaded. Clock changes post a
 * DateChangedEvent and rerun only if the clock now reads earlier than the last rebuild time. Time
 * zone changes rerun, or start AutoLocationService instead, only when the offset or the default
 * zone changed. Other actions always rerun.
 */
package com.welnetro.ahisab.alarm.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.welnetro.ahisab.alarm.events.DateChangedEvent;
import com.welnetro.ahisab.alarm.services.BootService;
import com.welnetro.ahisab.apps.AppSettings;
import app.prayer2.PrayerNames;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.locations.gps.AutoLocationService;
import utils.LiveDataUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class RebuildReceiver extends BroadcastReceiver {

    public RebuildReceiver() {

    }

    /**
     * Passes the incoming action on so BootService can tell what triggered it; on API 26 and later
     * the started service must call startForeground promptly.
     */
    private void startBootService(Context context, Intent intent) {
        Intent bootIntent = new Intent(context, BootService.class);
        bootIntent.setAction(intent.getAction());
        ContextCompat.startForegroundService(context, bootIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before the null test, so the skip flag drops every broadcast.
        if (AppSettings.shouldSkipRebuild()) {
            return;
        }

        if (intent == null || intent.getAction() == null) {
            return;
        }

        AppSettings.reload();

        switch (intent.getAction()) {
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                if (TextUtils.isEmpty(AppSettings.getCalcMethod())) {
                    // Stored as "auto_" plus the detected method; the time zone branch looks for
                    // that prefix to detect the method again.
                    AppSettings.setCalcMethod("auto_" + PrayerNames.detectMethod(context, AppSettings.getSelectedTimeZone()));
                }
                startBootService(context, intent);
                break;
            case Intent.ACTION_TIME_CHANGED:
                EventBusHelper.post(new DateChangedEvent());

                long calendarNow = Calendar.getInstance().getTimeInMillis();

                // the clock was set back before the stored time
                if (calendarNow < AppSettings.getLastRebuildTime()) {
                    startBootService(context, intent);
                }
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                double currentGMT = LiveDataUtils.getGmtOffset(AppSettings.getSelectedTimeZone(), Calendar.getInstance());
                // && binds tighter than ||, so this reruns when the stored offset differs, or when
                // default_time_zone is selected and the device zone id differs from the last one
                // saved.
                if (AppSettings.getGmtOffset() != currentGMT || AppSettings.getSelectedTimeZone().equals("default_time_zone") && !AppSettings.getLastDefaultTimeZone().equals(TimeZone.getDefault().getID())) {
                    if (AppSettings.isAutoLocation()) {
                        ContextCompat.startForegroundService(context, new Intent(context, AutoLocationService.class));
                    } else {
                        // Zone id and offset are saved before BootService starts, so the next
                        // broadcast compares against the new values.
                        AppSettings.setLastDefaultTimeZone(TimeZone.getDefault().getID());
                        AppSettings.setGmtOffset(currentGMT);

                        if (AppSettings.getCalcMethod().contains("auto_")) {
                            AppSettings.setCalcMethod("auto_" + PrayerNames.detectMethod(context, AppSettings.getSelectedTimeZone()));
                        }
                        startBootService(context, intent);
                    }
                }
                break;
            default:
                startBootService(context, intent);
                break;
        }
    }
}
