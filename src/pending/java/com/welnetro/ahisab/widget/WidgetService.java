/*
 * Builds RemoteViews for the 1x1, 2x2 and 4x2 prayer-time widget layouts and for a notification,
 * then pushes them. onHandleIntent creates one PrayerTimes for today and reads parallel arrays of
 * widget ids and provider ids from the intent. It picks a builder for each provider id and hands
 * the result to AppWidgetManager, then may post notification 500, and finally asks
 * AlarmWidgetUpdater to schedule the next run. The builders read the same AppSettings values:
 * theme, transparency index and color id, which selects a highlight drawable from
 * getTimeBackgroundIds. AlarmWidgetUpdater's current or next prayer decides which row is
 * highlighted or shown, and buildDateEntity turns a Calendar into the Gregorian and Hijri strings
 * the 4x2 layout shows.
 */
package com.welnetro.ahisab.widget;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.prayer.PrayerNameFormatter;
import com.welnetro.ahisab.prayer.PrayerTimes;
import com.welnetro.ahisab.prayer.TimeFormatter;
import com.welnetro.ahisab.helpers.ContextHelper;
import com.welnetro.ahisab.helpers.HijriHelper;
import com.welnetro.base.utils.IntentFactory;
import com.reworewo.prayertimes.R;

import java.util.Calendar;
import java.util.List;

import org.joda.time.b.w;
import org.joda.time.b_2;

/**
 * As an IntentService, onHandleIntent runs on a worker thread and handles queued intents one at a
 * time.
 */
public class WidgetService extends IntentService {

    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public WidgetService(String name) {
        super(name);
    }

    /**
     * Android creates services through a no-argument constructor, so this one supplies a fixed
     * worker name.
     */
    public WidgetService() {
        super("WidgetService");
    }

    /**
     * Static and context-driven, so it can build the 4x2 views with any Context, not only this
     * service. When date is false, dateStyle is ignored. When playIconClickable is false, the
     * whole widget gets a launch intent; when it is true, this method sets no click handler at
     * all.
     */
    public static RemoteViews buildWidget4x2Views(Context context, PrayerTimes prayerTimes, boolean date, int dateStyle, boolean locationInfo, boolean playIconClickable){
        // Theme 0 means light; every other value is treated as dark.
        boolean isLight = AppSettings.getWidgetTheme() == 0;

        // -1 is the ARGB int 0xFFFFFFFF, white, which is kept for the dark theme; the light theme
        // switches it to black.
        int textColor = -1;
        if (isLight){
            textColor = Color.BLACK;
        }

        int timeBgRes = 0;
        if (isLight){
            timeBgRes = R.drawable.widget_time_bg_light;
        } else {
            timeBgRes = R.drawable.widget_time_bg_dark;
        }

        // The date strings always come from the current clock time, not from the date held by
        // prayerTimes.
        WidgetDateEntity entity = buildDateEntity(context, Calendar.getInstance());

        RemoteViews widget_4x2_remote_views =
                new RemoteViews(context.getPackageName(), R.layout.widget_prayer_times_4_x_2);

        if (date){
            // Style 0 shows the Hijri day large, with the Hijri month and year, then the Gregorian
            // day and month with the Gregorian year below. Style 1 swaps the two calendars, and
            // style 2 uses the single-line mini container. Any other value changes no visibility,
            // so the layout's own defaults stay in place.
            switch (dateStyle) {
                case 0:
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_mini_container, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_mini_seperator, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_container, View.VISIBLE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_seperator, View.VISIBLE);
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_date,
                            WidgetTextRenderer.renderDate(context, entity.dateHijri.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_day,
                            WidgetTextRenderer.renderText(context, entity.day.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_month,
                            WidgetTextRenderer.renderText(context, entity.monthHijri.get() + " " + entity.yearHijri.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_masehi,
                            WidgetTextRenderer.renderText(context, entity.dateMasehi.get() + " " + entity.monthMasehi.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_year,
                            WidgetTextRenderer.renderText(context, entity.yearMasehi.get(), textColor));
                    break;
                case 1:
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_mini_container, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_mini_seperator, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_container, View.VISIBLE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_seperator, View.VISIBLE);
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_date,
                            WidgetTextRenderer.renderDate(context, entity.dateMasehi.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_day,
                            WidgetTextRenderer.renderText(context, entity.day.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_month,
                            WidgetTextRenderer.renderText(context, entity.monthMasehi.get() + " " + entity.yearMasehi.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_masehi,
                            WidgetTextRenderer.renderText(context, entity.dateHijri.get() + " " + entity.monthHijri.get(), textColor));
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_year,
                            WidgetTextRenderer.renderText(context, entity.yearHijri.get(), textColor));
                    break;
                case 2:
                    // The mini style hides the large container and its separator so only one date
                    // block is ever visible.
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_container, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_seperator, View.GONE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_date_mini_container, View.VISIBLE);
                    widget_4x2_remote_views.setViewVisibility(R.id.ll_top_mini_seperator, View.VISIBLE);
                    widget_4x2_remote_views.setImageViewBitmap(R.id.iv_date_mini,
                            WidgetTextRenderer.renderText(context, entity.fullDate.get(), textColor));
                    break;
            }
        } else {
            // With the date turned off, both date containers and both separators are hidden,
            // whatever dateStyle holds.
            widget_4x2_remote_views.setViewVisibility(R.id.ll_date_container, View.GONE);
            widget_4x2_remote_views.setViewVisibility(R.id.ll_top_seperator, View.GONE);
            widget_4x2_remote_views.setViewVisibility(R.id.ll_date_mini_container, View.GONE);
            widget_4x2_remote_views.setViewVisibility(R.id.ll_top_mini_seperator, View.GONE);
        }

        if (locationInfo){
            widget_4x2_remote_views.setViewVisibility(R.id.ll_location_info_container, View.VISIBLE);
            widget_4x2_remote_views.setViewVisibility(R.id.ll_bottom_seperator, View.VISIBLE);
            // The icon is applied as a background resource through RemoteViews' reflective setInt
            // call; the light theme gets the black icon, and the dark theme gets the white one.
            widget_4x2_remote_views.setInt(R.id.iv_location_icon, "setBackgroundResource", isLight ? R.drawable.ic_location_on_black_24dp : R.drawable.ic_location_on_white_24dp);
            // TextUtils.isEmpty is true for both null and "", and in either case the label falls
            // back to "city, country" built from the separate settings.
            widget_4x2_remote_views.setImageViewBitmap(R.id.iv_location,
                    WidgetTextRenderer.renderText(context,
                            TextUtils.isEmpty(AppSettings.getLocationName()) ?
                                    AppSettings.getCity() + ", " + AppSettings.getCountry() : AppSettings.getLocationName()
                            , textColor));
        } else {
            widget_4x2_remote_views.setViewVisibility(R.id.ll_location_info_container, View.GONE);
            widget_4x2_remote_views.setViewVisibility(R.id.ll_bottom_seperator, View.GONE);
        }

        if (!playIconClickable){
            Intent intent = IntentFactory.createLaunchIntent(context);
            // Request code 6 is shared by all the builders here; with FLAG_UPDATE_CURRENT, a
            // matching existing PendingIntent is kept and only its extras are replaced.
            widget_4x2_remote_views.setOnClickPendingIntent(R.id.ll_widget_parent,
                    PendingIntent.getActivity(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // This clears any children the layout itself declares, so the container holds only the
        // rows added in the loop below.
        widget_4x2_remote_views.removeAllViews(R.id.prayer_info_container);

        int[] parentArray;
        if (isLight){
            parentArray = context.getResources().getIntArray(R.array.widget_transparent_light);
        } else {
            parentArray = context.getResources().getIntArray(R.array.widget_transparent_dark);
        }
        // The transparency setting is an index into the theme's colour array. A negative or
        // too-large index skips the whole block and leaves the layout's backgrounds; for example,
        // index 2 picks the array's third colour.
        int transparent = AppSettings.getWidgetTransparency();
        if (transparent >= 0 && transparent < parentArray.length) {
            // Both date containers get the colour whether or not they are visible, so the result
            // does not depend on dateStyle.
            widget_4x2_remote_views.setInt(R.id.ll_date_container, "setBackgroundColor", parentArray[transparent]);
            widget_4x2_remote_views.setInt(R.id.ll_date_mini_container, "setBackgroundColor", parentArray[transparent]);
            widget_4x2_remote_views.setInt(R.id.prayer_info_container, "setBackgroundColor", parentArray[transparent]);
            widget_4x2_remote_views.setInt(R.id.ll_location_info_container, "setBackgroundColor", parentArray[transparent]);
        }

        // mId stays 0 when the saved color id is not in color_id, so the first drawable is the
        // fallback. For example, a color id equal to the array's fourth entry gives mId 3, which
        // selects widget_time_bg_teal.
        int[] timeBackgroundIds = getTimeBackgroundIds();
        int mId = 0;

        String[] colorArray = context.getResources().getStringArray(R.array.color_id);

        for (int i = 0; i < colorArray.length; i++) {
            if (AppSettings.getColorId().equals(colorArray[i])) {
                mId = i;
                break;
            }
        }
        // The current prayer key is compared with each row's key to decide which single row gets
        // the highlight.
        String pName = AlarmWidgetUpdater.getCurrentPrayer();
        List<String> prayerNamess = PrayerNameFormatter.getPrayerKeys();

        for (String name : prayerNamess) {
            // Only keys other than these five get a row, and rows follow the order returned by
            // getPrayerKeys.
            if (!name.equals("imsak") && !name.equals("sunrise") && !name.equals("dhuha") && !name.equals("sunset") && !name.equals("midnight")) {
                RemoteViews views =
                        new RemoteViews(context.getPackageName(), R.layout.widget_prayer_times_item);

                String prayerName = PrayerNameFormatter.getDisplayName(context, name, true);
                views.setImageViewBitmap(R.id.iv_names,
                        WidgetTextRenderer.renderText(context, prayerName, textColor));

                // The highlighted row draws its time in white (-1) on the colour-theme drawable.
                // Every other row uses the theme text colour on the plain light or dark drawable.
                if (name.equals(pName)) {
                    //highlight it
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderText(context, TimeFormatter.format(prayerTimes.getTime(name), true), -1));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBackgroundIds[mId]);
                } else {
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderText(context, TimeFormatter.format(prayerTimes.getTime(name), true), textColor));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBgRes);
                }

                widget_4x2_remote_views.addView(R.id.prayer_info_container, views);

            }
        }

        return widget_4x2_remote_views;
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added; DAY_OF_WEEK runs 1 to 7, so the day-name arrays
     * are read at DAY_OF_WEEK - 1 and their first entry must match DAY_OF_WEEK 1. The returned
     * entity's fields are filled with strings from the resource arrays and the converted Hijri
     * value.
     */
    public static WidgetDateEntity buildDateEntity(Context context, Calendar targetDate) {
        int defaultDay = targetDate.get(Calendar.DAY_OF_MONTH);
        int defaultMonth = targetDate.get(Calendar.MONTH) + 1;
        int defaultYear = targetDate.get(Calendar.YEAR);

        int defaultHour = targetDate.get(Calendar.HOUR_OF_DAY);
        int defaultMinute = targetDate.get(Calendar.MINUTE);
        int defaultDayOfWeek = targetDate.get(Calendar.DAY_OF_WEEK);

        WidgetDateEntity entity = new WidgetDateEntity();

        // months_names is read at defaultMonth - 1, so Calendar.MONTH 0 gives defaultMonth 1 and
        // index 0. The array needs twelve entries, and both day-name arrays need seven.
        String monthName = context.getResources().getStringArray(R.array.months_names)[defaultMonth - 1];
        String day_of_week = context.getResources().getStringArray(R.array.day_names_mini)[defaultDayOfWeek - 1];
        String dayOfWeekStr = context.getResources().getStringArray(R.array.day_names)[defaultDayOfWeek - 1];
        entity.day.set(dayOfWeekStr);

        // Hour and minute are passed along with the date, so the value handed on carries the time
        // of targetDate, not only its day.
        b_2 hijriDate = new b_2(defaultYear, defaultMonth, defaultDay, defaultHour, defaultMinute);
        hijriDate = hijriDate.a(w.a(null, AppSettings.getHijriCalculation()));
        // The sign of the adjustment chooses the call. A negative value passes its absolute value
        // to d, and zero or a positive value goes unchanged to b; for example, -2 becomes d(2) and
        // 1 becomes b(1).
        if (AppSettings.getHijriAdjustment() < 0) {
            hijriDate = hijriDate.d(Math.abs(AppSettings.getHijriAdjustment()));
        } else {
            hijriDate = hijriDate.b(AppSettings.getHijriAdjustment());
        }

        // b(1) is applied only when the change-at-maghrib setting is on and HijriHelper reports
        // targetDate as after maghrib; it is the same call a positive adjustment uses.
        if (AppSettings.isHijriChangeAtMaghrib()) {
            if (HijriHelper.isAfterMaghrib(targetDate)) {
                hijriDate = hijriDate.b(1);
            }
        }

        String day = String.valueOf(hijriDate.getDayOfMonth());
        // Subtracting one turns the month number into an index, so months_names_hijri must list
        // the months in order from its first entry.
        String month_str = context.getResources()
                .getStringArray(R.array.months_names_hijri)[hijriDate.getMonthOfYear() - 1];
        String year = String.valueOf(hijriDate.getYear());

        entity.dateHijri.set(day);
        entity.monthHijri.set(month_str);
        entity.yearHijri.set(year);

        entity.dateMasehi.set(String.valueOf(defaultDay));
        entity.monthMasehi.set(monthName);
        entity.yearMasehi.set(String.valueOf(defaultYear));

        // fullDate reads: short weekday, Hijri day, Hijri month, Hijri year, " / ", Gregorian day,
        // Gregorian month name, all separated by single spaces. Only the plain text is kept,
        // through toString.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(day_of_week).append(" ").append(day).append(" ").append(month_str).append(" ")
                .append(year).append(" ").append("/").append(" ").append(String.valueOf(defaultDay)).append(" ").append(monthName);

        entity.fullDate.set(builder.toString());
        return entity;
    }

    /**
     * The order must line up with the color_id array, because callers index this array with the
     * position found there. A new array is returned on each call.
     */
    public static int[] getTimeBackgroundIds() {
        return new int[]{
                R.drawable.widget_time_bg_dark_slate_gray,
                R.drawable.widget_time_bg_blue_grey,
                R.drawable.widget_time_bg_brown,
                R.drawable.widget_time_bg_teal,
                R.drawable.widget_time_bg_pomegranate,
                R.drawable.widget_time_bg_belizehole,
                R.drawable.widget_time_bg_midnight_blue,
                R.drawable.widget_time_bg_wisteria,
                R.drawable.widget_time_bg_crimson,
                R.drawable.widget_time_bg_mauve,
                R.drawable.widget_time_bg_chat,
                R.drawable.widget_time_bg_gu,
                R.drawable.widget_time_bg_new_1,
                R.drawable.widget_time_bg_new_2,
                R.drawable.widget_time_bg_new_3,
                R.drawable.widget_time_bg_new_4,
                R.drawable.widget_time_bg_new_5,
                R.drawable.widget_time_bg_new_6,
                R.drawable.widget_time_bg_new_7,
                R.drawable.widget_time_bg_new_8,
        };
    }

    /**
     * Shows only the next prayer's name and time, using this service's wrapped context for
     * resources and the launch intent.
     */
    private RemoteViews buildWidget1x1Views(PrayerTimes prayerTimes){
        boolean isLight = AppSettings.getWidgetTheme() == 0;
        int textColor = -1;

        if (isLight){
            textColor = Color.BLACK;
        }

        RemoteViews widget_1x1_remote_views =
                new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_prayer_times_1_x_1);
        Intent prayerIntent = IntentFactory.createLaunchIntent(this);
        widget_1x1_remote_views.setOnClickPendingIntent(R.id.container, PendingIntent.getActivity(this,
                6, prayerIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        int[] parentArray;
        if (isLight){
            parentArray = getResources().getIntArray(R.array.widget_transparent_light);
        } else {
            parentArray = getResources().getIntArray(R.array.widget_transparent_dark);
        }
        int transparent = AppSettings.getWidgetTransparency();
        if (transparent >= 0 && transparent < parentArray.length) {
            widget_1x1_remote_views.setInt(R.id.container, "setBackgroundColor", parentArray[transparent]);
        }

        // With no next prayer known, the widget shows fajr of the following day from a fresh
        // PrayerTimes. Adding to DAY_OF_YEAR rolls over into the next month or year as needed, and
        // the result replaces the parameter.
        String prayerName = AlarmWidgetUpdater.getNextPrayer();
        if (prayerName == null){
            prayerName = "fajr";
            PrayerTimes prayerTimes2 = new PrayerTimes();
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_YEAR, 1);
            prayerTimes2.setDate(today);

            prayerTimes = prayerTimes2;
        }

        // The time is formatted after the fallback so that the name and the time refer to the same
        // prayer and day.
        String prayerTime = TimeFormatter.format(prayerTimes.getTime(prayerName), true);

        // color_primary_values is indexed by the same mId as color_id, so the two arrays must stay
        // aligned.
        int[] colorPrimaryArray = getResources().getIntArray(R.array.color_primary_values);
        int mId = 0;

        String[] colorArray = getResources().getStringArray(R.array.color_id);

        for (int i = 0; i < colorArray.length; i++){
            if (AppSettings.getColorId().equals(colorArray[i])){
                mId = i;
                break;
            }
        }

        // For an opaque colour, toHexString gives eight hex digits, and substring(2) drops the two
        // alpha digits so "d9" (217 of 255) replaces them. For example, 0xFF3F51B5 gives
        // "ff3f51b5", then "3f51b5", then "#d93f51b5".
        String alpha = "d9";

        String color = alpha + Integer.toHexString(colorPrimaryArray[mId]).substring(2);
        int resultColor = Color.parseColor("#" + color);
        widget_1x1_remote_views.setInt(R.id.rl_time_bg, "setBackgroundColor", resultColor);

        // The name uses the theme text colour, while the time is always white on the coloured
        // background.
        widget_1x1_remote_views.setImageViewBitmap(R.id.iv_names,
                WidgetTextRenderer.renderName(this,
                        PrayerNameFormatter.getDisplayName(this, prayerName, true), textColor));
        widget_1x1_remote_views.setImageViewBitmap(R.id.iv_time,
                WidgetTextRenderer.renderTime(this, prayerTime, -1));

        return widget_1x1_remote_views;
    }


    /**
     * Uses the same row filter and highlight rules as the 4x2 builder, but with the
     * widget_prayer_names row layout and renderName. It takes no per-widget date or location
     * options, and it always sets the launch intent.
     */
    private RemoteViews buildWidget2x2Views(PrayerTimes prayerTimes) {
        boolean isLight = AppSettings.getWidgetTheme() == 0;
        int textColor = -1;

        if (isLight){
            textColor = Color.BLACK;
        }

        int timeBgRes = 0;
        if (isLight){
            timeBgRes = R.drawable.widget_time_bg_light;
        } else {
            timeBgRes = R.drawable.widget_time_bg_dark;
        }

        RemoteViews widget_2x2_remote_views =
                new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_prayer_times_2_x_2);

        Intent prayerIntent = IntentFactory.createLaunchIntent(this);
        widget_2x2_remote_views.setOnClickPendingIntent(R.id.rl_parent, PendingIntent.getActivity(this,
                6, prayerIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // This drops any children the layout declares before the rows below are added.
        widget_2x2_remote_views.removeAllViews(R.id.prayer_name_container);


        int[] parentArray;
        if (isLight){
            parentArray = getResources().getIntArray(R.array.widget_transparent_light);
        } else {
            parentArray = getResources().getIntArray(R.array.widget_transparent_dark);
        }
        int transparent = AppSettings.getWidgetTransparency();
        if (transparent >= 0 && transparent < parentArray.length) {
            // Here only the name container takes the transparency colour.
            widget_2x2_remote_views.setInt(R.id.prayer_name_container, "setBackgroundColor", parentArray[transparent]);
        }

        String pName = AlarmWidgetUpdater.getCurrentPrayer();
        List<String> prayerNamess = PrayerNameFormatter.getPrayerKeys();

        int[] timeBackgroundIds = getTimeBackgroundIds();
        int mId = 0;

        String[] colorArray = getResources().getStringArray(R.array.color_id);

        for (int i = 0; i < colorArray.length; i++){
            if (AppSettings.getColorId().equals(colorArray[i])){
                mId = i;
                break;
            }
        }

        for (String name : prayerNamess) {
            if (!name.equals("imsak") && !name.equals("sunrise") && !name.equals("dhuha") && !name.equals("sunset") && !name.equals("midnight")) {
                RemoteViews views =
                        new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_prayer_names);

                String prayerName = PrayerNameFormatter.getDisplayName(this, name, true);
                views.setImageViewBitmap(R.id.iv_names,
                        WidgetTextRenderer.renderName(this, prayerName, textColor));

                if (name.equals(pName)) {
                    //highlight it
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderName(this, TimeFormatter.format(prayerTimes.getTime(name), true), -1));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBackgroundIds[mId]);
                } else {
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderName(this, TimeFormatter.format(prayerTimes.getTime(name), true),
                                    textColor));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBgRes);
                }

                widget_2x2_remote_views.addView(R.id.prayer_name_container, views);
            }

        }

        return widget_2x2_remote_views;
    }


    /**
     * Reads its theme from the notification-bar setting, not the widget one. Its background is
     * solid white (-1) or dark_bg rather than a colour from the transparency arrays.
     */
    private RemoteViews buildNotifBarViews(PrayerTimes prayerTimes) {
        boolean isLight = AppSettings.getNotifBarTheme() == 0;

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_notif_bar);

        Intent prayerIntent = IntentFactory.createLaunchIntent(this);
        remoteViews.setOnClickPendingIntent(R.id.prayer_info_container, PendingIntent.getActivity(this,
                6, prayerIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        int bgColor;
        if (isLight){
            bgColor = -1;
        } else {
            bgColor = ContextCompat.getColor(this, R.color.dark_bg);
        }

        int textColor = -1;

        if (isLight){
            textColor = Color.BLACK;
        }

        int timeBgRes = 0;
        if (isLight){
            timeBgRes = R.drawable.widget_notif_bar_light;
        } else {
            timeBgRes = R.drawable.widget_notif_bar_dark;
        }

        // The background colour survives the next line, because removeAllViews removes only child
        // views.
        remoteViews.setInt(R.id.prayer_info_container, "setBackgroundColor", bgColor);
        remoteViews.removeAllViews(R.id.prayer_info_container);
        String pName = AlarmWidgetUpdater.getCurrentPrayer();
        List<String> prayerNamess = PrayerNameFormatter.getPrayerKeys();

        int[] timeBackgroundIds = getTimeBackgroundIds();
        int mId = 0;

        String[] colorArray = getResources().getStringArray(R.array.color_id);

        for (int i = 0; i < colorArray.length; i++){
            if (AppSettings.getColorId().equals(colorArray[i])){
                mId = i;
                break;
            }
        }

        // Rows follow the same filter and highlight as the widgets. Names always use the theme
        // text colour, even on the highlighted row, and only the time turns white.
        for (String name : prayerNamess) {
            if (!name.equals("imsak") && !name.equals("sunrise") && !name.equals("dhuha") && !name.equals("sunset") && !name.equals("midnight")) {
                RemoteViews views =
                        new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_prayer_times_item);

                if (name.equals(pName)) {

                    //highlight it
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderName(this, TimeFormatter.format(prayerTimes.getTime(name), true), -1));
                    views.setImageViewBitmap(R.id.iv_names,
                            WidgetTextRenderer.renderName(this, PrayerNameFormatter.getDisplayName(this, name, true), textColor));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBackgroundIds[mId]);
                } else {
                    views.setImageViewBitmap(R.id.iv_time,
                            WidgetTextRenderer.renderName(this, TimeFormatter.format(prayerTimes.getTime(name), true),
                                    textColor));
                    views.setImageViewBitmap(R.id.iv_names,
                            WidgetTextRenderer.renderName(this, PrayerNameFormatter.getDisplayName(this, name, true), textColor));
                    views.setInt(R.id.rl_time_bg, "setBackgroundResource", timeBgRes);
                }

                remoteViews.addView(R.id.prayer_info_container, views);
            }

        }

        return remoteViews;
    }

    /**
     * Every builder that reads resources through this service gets them from the context returned
     * by ContextHelper.wrap.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    /**
     * A null intent does nothing at all, and then scheduleUpdate is not called either.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null){
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            // The two extras are parallel arrays: the i-th provider id describes the i-th widget
            // id, so widget_provider_id must be at least as long as appWidgetIds. If either array
            // is missing, widget updates are skipped, but the notification and rescheduling still
            // run.
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            int[] widgetProviders = intent.getIntArrayExtra("widget_provider_id");

            // One PrayerTimes for today is shared by every widget and by the notification in this
            // pass.
            PrayerTimes prayerTimes = new PrayerTimes();
            Calendar today = Calendar.getInstance();
            prayerTimes.setDate(today);

            if (appWidgetIds != null && widgetProviders != null){

                //update widgets
                for (int i = 0; i < appWidgetIds.length; i++){
                    int appWidgetId = appWidgetIds[i];
                    int widgetProviderId = widgetProviders[i];

                    RemoteViews remoteViews = null;
                    // Provider 1 builds the 2x2 views, 2 builds the 4x2 views with that widget's
                    // own date and location settings, and 3 builds the 1x1 views. Any other id
                    // leaves remoteViews null, and that widget is skipped.
                    switch (widgetProviderId){
                        case 1:
                            remoteViews = buildWidget2x2Views(prayerTimes);
                            break;
                        case 2:
                            remoteViews = buildWidget4x2Views(this, prayerTimes, AppSettings.isWidgetDateEnabled(appWidgetId),
                                    AppSettings.getWidgetDateStyle(appWidgetId),
                                    AppSettings.isWidgetLocationEnabled(appWidgetId), false);
                            break;
                        case 3:
                            remoteViews = buildWidget1x1Views(prayerTimes);
                            break;
                    }

                    if (remoteViews != null){
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    }
                }
            }

            // The notification is posted only when the setting is on and the device runs API 21
            // (LOLLIPOP) or later; otherwise this step is skipped and nothing here cancels an
            // earlier one.
            boolean shouldShowNotifInfo = AppSettings.isNotifBarEnabled();
            if (shouldShowNotifInfo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                //update notif bar
                NotificationCompat.b builder =
                        new NotificationCompat.b(this);
                // The values passed along the chain are the ic_stat drawable, the views from
                // buildNotifBarViews, PRIORITY_HIGH and the string "status", so the notification
                // views are rebuilt on every update.
                builder.a(R.drawable.ic_stat)
                        .a(buildNotifBarViews(prayerTimes))
                        .d(false)
                        .b(true)
                        .c(Notification.PRIORITY_HIGH)
                        .c(true)
                        .a("status");

                builder.d(Notification.VISIBILITY_PUBLIC);
                NotificationManager notificationManager =
                        (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null){
                    // Because the id is fixed at 500, each update replaces the previous
                    // notification instead of adding another; if getSystemService returns null,
                    // posting is skipped.
                    notificationManager.notify(500, builder.a());
                }
            }
            // This runs after every non-null intent, whether or not any widget or the notification
            // was updated, so the next update is always requested.
            AlarmWidgetUpdater.scheduleUpdate(this);
        }
    }
}
