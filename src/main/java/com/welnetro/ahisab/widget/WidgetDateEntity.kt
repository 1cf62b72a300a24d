/*
 * Holds today's date parts as plain strings and assembles them into the date lines of each widget
 * style. The date-part fields are filled from outside. getDate, getDateDigitalClock and
 * getDateHorizontalMinimalist pick a style and combine the private formatters. These formatters
 * differ in month-name length, in whether the year is included and in whether a day part is
 * prefixed. Nothing is cached: every call re-formats from the current field values.
 */
package com.welnetro.ahisab.widget

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import hijridate.HijriDateUtils

/**
 * Today's Gregorian and Hijri date parts as the widgets and the notification bar show them
 * (filled by WidgetRenderer.buildWidgetDateEntity), and the date lines of each widget date style.
 */
class WidgetDateEntity {
    var dayGregorian = ""
    var dayMiniGregorian = ""
    var dateGregorian = ""
    var monthGregorian = ""
    var monthNameGregorian = ""
    var monthNameMiniGregorian = ""
    var yearGregorian = ""

    var dayHijri = ""
    var dayMiniHijri = ""
    var dateHijri = ""
    var monthHijri = ""
    var monthNameHijri = ""
    var monthNameMiniHijri = ""
    var monthNameSuperMiniHijri = ""
    var yearHijri = ""

    var fullDateNotifbar = ""

    /**
     * The two date lines of the horizontal ([isHorizontal]) and vertical widgets for [style]; the
     * second is null for a single-calendar style, both are null for "none". The full styles end
     * the second line with its year, which the horizontal widget may move to its info bar.
     */
    fun getDate(context: Context, style: String?, isHorizontal: Boolean): Array<String?> {
        // isHorizontal selects the longer month names, monthNameGregorian and monthNameMiniHijri,
        // over the shorter pair.
        val gregorian = gregorianDate(context, isHorizontal)
        val hijri = hijriDate(context, isHorizontal)
        // A null or unknown style falls to the else branch.
        return when (style) {
            WidgetEntity.DATE_G_H_DEFAULT -> arrayOf(gregorian, hijri)
            WidgetEntity.DATE_G_H_DEFAULT_FULL -> arrayOf(gregorianFull(context), hijriFull(context))
            // Numeric styles put the day part only on the first line.
            WidgetEntity.DATE_G_H_NUMBER_FULL -> arrayOf(withDay(context, dayGregorian, gregorianNumbers()), hijriNumbers())
            WidgetEntity.DATE_H_G_DEFAULT -> arrayOf(hijri, gregorian)
            // gregorianFull carries its own day part, so both lines here start with a day.
            WidgetEntity.DATE_H_G_DEFAULT_FULL -> arrayOf(withDay(context, dayHijri, hijriFull(context)), gregorianFull(context))
            WidgetEntity.DATE_H_G_NUMBER_FULL -> arrayOf(withDay(context, dayHijri, hijriNumbers()), gregorianNumbers())
            WidgetEntity.DATE_G_FULL -> arrayOf(gregorianFull(context), null)
            WidgetEntity.DATE_H_FULL -> arrayOf(withDay(context, dayHijri, hijriFull(context)), null)
            else -> arrayOf(null, null)
        }
    }

    /** The one date line of the digital clock widget for [style], null for "none". */
    fun getDateDigitalClock(context: Context, style: String?): String? {
        // The same dot string joins the two calendars and follows the day part.
        val separator = context.getString(R.string.dot)
        return when (style) {
            // Combined styles use the short month names (long = false), while the single-calendar
            // styles below use the long names with a day part.
            WidgetEntity.DATE_DC_G_H_DEFAULT -> gregorianDate(context, false) + separator + hijriDate(context, false)
            WidgetEntity.DATE_DC_G_H_NUMBER -> gregorianNumbers() + separator + hijriNumbers()
            WidgetEntity.DATE_DC_G_DEFAULT -> withDay(context, dayGregorian, gregorianDate(context, true))
            WidgetEntity.DATE_DC_G_FULL -> gregorianFull(context)
            WidgetEntity.DATE_DC_H_G_DEFAULT -> hijriDate(context, false) + separator + gregorianDate(context, false)
            WidgetEntity.DATE_DC_H_G_NUMBER -> hijriNumbers() + separator + gregorianNumbers()
            WidgetEntity.DATE_DC_H_DEFAULT -> withDay(context, dayHijri, hijriDate(context, true))
            WidgetEntity.DATE_DC_H_FULL -> withDay(context, dayHijri, hijriFull(context))
            else -> null
        }
    }

    /** The date line of the minimalist widget, which offers the digital clock's styles. */
    fun getDateHorizontalMinimalist(context: Context, style: String?): String =
        getDateDigitalClock(context, style) ?: ""

    /**
     * AdhanHelper handles the formatting and the order of date and month; this method only chooses
     * the month name.
     */
    private fun gregorianDate(context: Context, long: Boolean): String =
        AdhanHelper.formatDateMonth(context, dateGregorian, if (long) monthNameGregorian else monthNameMiniGregorian)

    private fun hijriDate(context: Context, long: Boolean): String =
        HijriDateUtils.formatDateMonth(context, dateHijri, if (long) monthNameMiniHijri else monthNameSuperMiniHijri)

    private fun gregorianFull(context: Context): String =
        withDay(context, dayGregorian, AdhanHelper.formatDateMonthYear(context, dateGregorian, monthNameGregorian, yearGregorian))

    /**
     * Unlike gregorianFull, this appends the year after a space and adds no day part; callers add
     * the day with withDay where they want it.
     */
    private fun hijriFull(context: Context): String =
        HijriDateUtils.formatDateMonth(context, dateHijri, monthNameHijri) + " " + yearHijri

    /**
     * Date, month and year are joined by slashes in that fixed order, with no localisation.
     */
    private fun gregorianNumbers(): String = "$dateGregorian/$monthGregorian/$yearGregorian"

    private fun hijriNumbers(): String = "$dateHijri/$monthHijri/$yearHijri"

    /**
     * Builds the day part, the R.string.dot separator, then the date.
     */
    private fun withDay(context: Context, day: String, date: String): String = day + context.getString(R.string.dot) + date
}
