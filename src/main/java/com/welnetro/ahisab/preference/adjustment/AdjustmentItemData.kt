/*
 * Holds one adjustable prayer row, where value is the offset in minutes and time the prayer time
 * in hours. Call initialize after changing either one to refresh valueText and timeText.
 */
package com.welnetro.ahisab.preference.adjustment

import android.content.Context
import app.adapter2.BaseMenuItem
import app.prayer2.PrayerTime
import com.welnetro.ahisab.helpers.AdhanHelper

data class AdjustmentItemData(val id: String, val title: Int, var value: Int, var time: Double, var valueText: String = "", var timeText: String = "") : BaseMenuItem() {

    fun initialize(context: Context) {
        valueText = AdhanHelper.decimal(context, value)
        timeText = PrayerTime.formatTime(context, time)
    }

}
