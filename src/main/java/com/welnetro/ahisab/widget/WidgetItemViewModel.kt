/*
 * Carries one prayer's display data for the widgets. prayerTimeNoSuffix cuts at the first space,
 * so "5:05 pm" gives "5:05" and a 24-hour "17:05" stays whole. prayerHourMinute then splits at the
 * colon, giving ["5", "05"].
 */
package com.welnetro.ahisab.widget

/** One prayer row of the widgets and the notification bar. */
class WidgetItemViewModel {
    var prayerId: String = ""
    var prayerName: String = ""

    /** The time in the user's format, with "am"/"pm" in 12-hour mode. */
    var prayerTime: String = ""
    var timeInMillis: Long = 0

    /** The upcoming prayer. */
    var isCheckpoint: Boolean = false

    private var tomorrow = false

    /** The row stands for tomorrow's prayer (all of today's have passed). */
    val isTomorrow: Boolean
        get() = tomorrow

    /**
     * This is the only way to change isTomorrow.
     */
    fun setTomorrow(tomorrow: Boolean) {
        this.tomorrow = tomorrow
    }

    /** [prayerTime] without the "am"/"pm" suffix. */
    val prayerTimeNoSuffix: String
        get() = prayerTime.substringBefore(' ')

    /** Hour and minute of [prayerTimeNoSuffix]. */
    val prayerHourMinute: List<String>
        get() = prayerTimeNoSuffix.split(':')
}
