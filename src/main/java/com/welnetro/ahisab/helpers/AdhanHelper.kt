package com.welnetro.ahisab.helpers

import android.content.Context
import com.welnetro.ahisab.R
import java.text.NumberFormat
import java.util.Locale

/** Numbers and day-month(-year) texts in the current locale's digits and word order. */
object AdhanHelper {

    @JvmStatic
    fun decimal(context: Context, number: Int): String =
        NumberFormat.getInstance(Locale.getDefault()).apply { isGroupingUsed = false }.format(number)

    @JvmStatic
    fun formatDateMonth(context: Context, date: String, month: String): String =
        context.getString(R.string.format_date_month, date, month)

    @JvmStatic
    fun formatDateMonthYear(context: Context, date: String, month: String, year: String): String =
        context.getString(R.string.format_date_month_year, date, month, year)
}
