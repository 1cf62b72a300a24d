/*
 * Keeps a date as year, 0-based month and day, and derives weekday, month length and day of year
 * from them. Every constructor, arithmetic method and date setter ends in reinit, which clamps the
 * day into the month and recomputes the derived fields through java.util.Calendar or HijriCalendar
 * according to type. Names and numbers are printed from type-specific string arrays and
 * formatters, and afterMaghrib returns a copy that is one day later for Hijri dates.
 */
package com.welnetro.ahisab.main.hijri.calculation;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.SessionManager;
import com.welnetro.ahisab.helpers.AdhanHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import hijricalendar.HijriCalendar;
import hijridate.HijriDateUtils;

/**
 * A date in the Gregorian ("gregorian") or Umm al-Qura Hijri ("hijri") calendar; monthOfYear is
 * 0-based (0 to 11) in both.
 */
public class CoolCalendar implements Cloneable {
    public static final String GREGORIAN = "gregorian";
    public static final String HIJRI = "hijri";

    private String type;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    /**
     * Recomputed by reinit; dayOfWeek uses the Calendar.DAY_OF_WEEK scale of 1 to 7.
     */
    private int dayOfWeek;
    private int maxDaysOfMonth;
    private int dayOfYear;

    public CoolCalendar(String type, int year, int monthOfYear, int dayOfMonth) {
        this.type = type;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;

        reinit();
    }

    /**
     * Copies the calendar's year, 0-based month and day of month as they are, with no conversion,
     * and reads them as a date of the given type.
     */
    public CoolCalendar(String type, Calendar calendar) {
        this.type = type;
        this.year = calendar.get(Calendar.YEAR);
        this.monthOfYear = calendar.get(Calendar.MONTH);
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        reinit();
    }

    /**
     * A type matching neither constant leaves the derived fields as they were.
     */
    private void reinit() {
        switch (type) {
            case GREGORIAN:
                reinitGregorian();
                break;
            case HIJRI:
                renitUmmAlQura();
                break;
        }
    }

    /**
     * Day 1 is set first so getActualMaximum reads this month's length without a large day
     * spilling into the next month. The day is then clamped into 1 to that length and set again to
     * read weekday and day of year. Example: 2023, month 1, day 31 gives length 28, so the day
     * becomes 28.
     */
    private void reinitGregorian() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, 1);
        maxDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (dayOfMonth > maxDaysOfMonth) {
            dayOfMonth = maxDaysOfMonth;
        }else if (dayOfMonth<=0 ) {
            dayOfMonth = 1;
        }

        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Same steps with HijriCalendar's month length, so setDate always receives a day inside the
     * month.
     */
    private void renitUmmAlQura() {
        HijriCalendar calendar = new HijriCalendar(year, monthOfYear, 1);
        int maxDays = calendar.lengthOfMonth();
        maxDaysOfMonth = maxDays;

        if (dayOfMonth > maxDays) {
            dayOfMonth = maxDays;
        }else if (dayOfMonth <= 0) {
            dayOfMonth = 1;
        }

        calendar.setDate(year, monthOfYear, dayOfMonth);

        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfYear = calendar.getDayOfYear();
    }

    /**
     * Only year, month and day are set, so the result keeps the current time of day from
     * getInstance.
     */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar;
    }

    /**
     * Works on a clone, so this object is not changed; only a Hijri copy moves one day ahead.
     */
    public CoolCalendar afterMaghrib() {
        CoolCalendar retVal = (CoolCalendar) clone();
        if (HIJRI.equals(type)) {
            retVal.plusDays(1);
        }
        return retVal;
    }

    /**
     * Past month 11 it rolls into month 0 of the next year, as 11 plus 1 does; otherwise 3 plus 1
     * gives 4. reinit then clamps the day, so day 30 in a 29-day month becomes 29.
     */
    public void plusMonths(int months) {
        if (monthOfYear + months > 11) {
            monthOfYear = 0;
            year++;
        }else {
            monthOfYear = monthOfYear + months;
        }

        reinit();
    }

    /**
     * Overflow is checked against the cached maxDaysOfMonth and moves one month ahead, keeping the
     * excess as the day. Example: month 0, day 30, length 31, plus 3 gives 33, so month 1, day 2.
     */
    public void plusDays(int days) {
        if (dayOfMonth + days > maxDaysOfMonth) {
            if (monthOfYear + 1 > 11) {
                monthOfYear = 0;
                year++;
            }else {
                monthOfYear = monthOfYear + 1;
            }

            dayOfMonth = dayOfMonth + days - maxDaysOfMonth;
        }else {
            dayOfMonth = dayOfMonth + days;
        }

        reinit();
    }

    /**
     * Below month 0 it rolls back to month 11 of the previous year, as 0 minus 1 does.
     */
    public void minusMonths(int months) {
        if (monthOfYear - months < 0) {
            monthOfYear = 11;
            year -= 1;
        }else {
            monthOfYear = monthOfYear - months;
        }

        reinit();
    }

    /**
     * On underflow it steps back one month and adds that month's length, read for the new year and
     * month, to the zero or negative day. Example: 2023, month 2, day 2, minus 3 gives -1, then
     * February's 28 days make it 27.
     */
    public void minusDays(int days) {
        if (dayOfMonth - days < 1) {
            if (monthOfYear - 1 < 0) {
                monthOfYear = 11;
                year -= 1;
            }else {
                monthOfYear = monthOfYear - 1;
            }
            dayOfMonth -= days;

            switch (type) {
                case GREGORIAN:
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, 1);
                    int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    dayOfMonth += maxDays;
                    break;
                case HIJRI:
                    HijriCalendar calendar2 = new HijriCalendar(year, monthOfYear, 1);
                    int maxDays2 = calendar2.lengthOfMonth();
                    dayOfMonth = dayOfMonth + maxDays2;
                    break;
            }
        }else {
            dayOfMonth = dayOfMonth - days;
        }

        reinit();
    }

    /**
     * Indexed by monthOfYear, so the chosen array needs 12 names in 0-based month order.
     */
    public String getMonthName(Context context) {
        int stringArray = 0;

        switch (type) {
            case GREGORIAN:
                stringArray = R.array.months_names;
                break;
            case HIJRI:
                stringArray = R.array.months_names_hijri;
                break;
        }

        return context.getResources().getStringArray(stringArray)[monthOfYear];
    }

    public String getMonthNameMini(Context context) {
        int stringArray = 0;

        switch (type) {
            case GREGORIAN:
                stringArray = R.array.months_names_mini;
                break;
            case HIJRI:
                stringArray = R.array.months_names_hijri_mini;
                break;
        }

        return context.getResources().getStringArray(stringArray)[monthOfYear];
    }

    /** The month name the widgets show: the full Gregorian name, the shorter Hijri one. */
    public String getMonthNameWidget(Context context) {
        int stringArray = type.equals(HIJRI) ? R.array.months_names_hijri_widget : R.array.months_names;
        return context.getResources().getStringArray(stringArray)[monthOfYear];
    }

    /**
     * dayOfWeek runs 1 to 7, so minus 1 gives indexes 0 to 6, index 0 being Calendar.SUNDAY for
     * Gregorian dates.
     */
    public String getDayName(Context context) {
        return context.getResources().getStringArray(R.array.day_names)[dayOfWeek - 1];
    }

    public String getDayNameMini(Context context) {
        return context.getResources().getStringArray(R.array.day_names_mini)[dayOfWeek - 1];
    }

    /** The day of the month in the digits of the Hijri date format (Hijri) or of the locale. */
    public String printDayOfMonth(Context context) {
        return printNumber(context, dayOfMonth);
    }

    public String printYear(Context context) {
        return printNumber(context, year);
    }

    public String printDate(Context context) {
        return printDate(context, true);
    }

    /** Day, month name and year, led by the day name when withDayName is set. */
    public String printDate(Context context, boolean withDayName) {
        if (HIJRI.equals(type)) {
            return withDayName
                    ? HijriDateUtils.INSTANCE.formatHijriDate(context, getDayName(context), dayOfMonth, monthOfYear, year)
                    : HijriDateUtils.INSTANCE.formatDateWithFormat(context, SessionManager.Companion.getHijriDateFormat(), dayOfMonth, monthOfYear, year);
        }
        String date = AdhanHelper.decimal(context, dayOfMonth);
        String yearText = AdhanHelper.decimal(context, year);
        return withDayName
                ? HijriDateUtils.INSTANCE.formatFullDateWithYear(context, getDayName(context), date, getMonthName(context), yearText)
                : AdhanHelper.formatDateMonthYear(context, date, getMonthName(context), yearText);
    }

    private String printNumber(Context context, int number) {
        return HIJRI.equals(type) ? HijriDateUtils.INSTANCE.formatNumberForLocale(context, number) : AdhanHelper.decimal(context, number);
    }

    public int getMaxDaysOfMonth() {
        return maxDaysOfMonth;
    }

    public String getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * These three setters skip reinit, so their value lasts only until the next call that runs it.
     */
    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setMaxDaysOfMonth(int maxDaysOfMonth) {
        this.maxDaysOfMonth = maxDaysOfMonth;
    }

    /**
     * No reinit here: derived fields stay those of the old type until a date setter or arithmetic
     * call runs.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each date setter reruns reinit, which may clamp the day: setting month 1 on day 31 of
     * Gregorian 2023 leaves day 28.
     */
    public void setYear(int year) {
        this.year = year;
        reinit();
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
        reinit();
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        reinit();
    }

    /**
     * A Hijri date becomes a Gregorian instant through HijriCalendar.getTime; either way only year
     * and day of year are compared with now, so time of day does not matter.
     */
    public boolean isToday() {
        Calendar calendar;
        if (HIJRI.equals(type)) {
            HijriCalendar hijri = new HijriCalendar();
            hijri.setDate(year, monthOfYear, dayOfMonth);
            calendar = new GregorianCalendar();
            calendar.setTime(hijri.getTime());
        }else {
            calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
        }
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Cloneable is implemented, so super.clone does not throw here. The copy is field by field,
     * and every field is a primitive or an immutable String, so a clone changes independently of
     * this object.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
}
