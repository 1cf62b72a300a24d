/*
 * Models one row of the home prayer list, where type is one of the TYPE_ constants and id is
 * either a prayer id or one of the fixed ID_ values. Rows are updated in place through setTime,
 * which stores the raw times and splits the formatted text into a time part and an optional AM/PM
 * suffix.
 */
package com.welnetro.ahisab.main.home

import app.adapter2.BaseMenuItem
import android.content.Context
import app.prayer2.PrayerTime

/**
 * Many properties are var and changed after construction; because it is a data class, equals and
 * hashCode use every constructor property, so such changes also change equality.
 */
data class HomePrayerData(
        val id: String,
        val type: Int,
        val title: Int? = null,
        var time: String? = null,
        var amPm: String? = null,
        var amPmVisible: Boolean = false,
        var chronometer: String? = null,
        var chronometerVisible: Boolean = false,
        val isAlarm: Boolean = false,
        val reminderType: Int = -1,
        var isCurrent: Boolean = false,
        var isCheckpoint: Boolean = false,
        var timeInMillis: Long = 0,
        var timeInMillisEnd: Long = 0,
        var prayerInTimes: Double = 0.0
) : BaseMenuItem() {

    companion object {
        const val TYPE_PRAYER_TIME = 0
        const val TYPE_DIVIDER = 1
        const val TYPE_SPACE_TOP = 2
        const val TYPE_SPACE_BOTTOM = 3

        const val TIME_HOUR = 0
        const val TIME_COUNTDOWN = 1

        const val ID_YESTERDAY = "yesterday_"

        const val ID_SPACE_TOP = "space_top"
        const val ID_SPACE_BOTTOM = "space_bottom"

        const val ID_TOMORROW = "tomorrow_"

        const val ID_DIVIDER_TOMORROW = "divider_tomorrow"
        const val ID_DIVIDER_YESTERDAY = "divider_yesterday"
    }

    /**
     * The defaults reuse the stored values, so setTime(context) alone re-formats the current time.
     */
    fun setTime(context: Context, timeInMillis: Long = this.timeInMillis, prayerInTimes: Double = this
            .prayerInTimes) {
        this.timeInMillis = timeInMillis
        this.prayerInTimes = prayerInTimes
        val time = PrayerTime.formatTime(context, prayerInTimes)
        // If the formatted text is "5:42 AM", time becomes "5:42" and amPm " AM" with its leading
        // space, shown; if it is "17:42", amPm is empty and hidden.
        val times = time.split(" ".toRegex()).toTypedArray()

        this.time = times[0]
        if (times.size > 1) {
            amPm = " " + times[1]
            amPmVisible = true
        } else {
            amPm = ""
            amPmVisible = false
        }
    }
}
