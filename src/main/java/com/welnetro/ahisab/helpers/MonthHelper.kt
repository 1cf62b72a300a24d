/*
 * Gives the string resource ids of the twelve month names, Hijri or Gregorian, in calendar order,
 * so index 0 is the first month. A 0-based Calendar.MONTH indexes the Gregorian array directly,
 * while a 1-based month number needs one subtracted.
 */
package com.welnetro.ahisab.helpers

import com.welnetro.ahisab.R

object MonthHelper {

    /** String resources of the twelve Hijri ([hijri]) or Gregorian month names, January/Muharram first. */
    @JvmStatic
    fun getMonthNames(hijri: Boolean): IntArray = if (hijri) intArrayOf(
        R.string.hijri_name_muharram, R.string.hijri_name_safar, R.string.hijri_name_rabi_1, R.string.hijri_name_rabi_2,
        R.string.hijri_name_jumada_1, R.string.hijri_name_jumada_2, R.string.hijri_name_rajab, R.string.hijri_name_shaban,
        R.string.hijri_name_ramadan, R.string.hijri_name_shawwal, R.string.hijri_name_dhul_qadah, R.string.hijri_name_dhul_hijjah
    ) else intArrayOf(
        R.string.month_january, R.string.month_february, R.string.month_march, R.string.month_april,
        R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
        R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december
    )
}
