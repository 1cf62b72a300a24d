/*
 * Holds one time of the day for the home header and dial as plain mutable fields. type lets the
 * view model read and write the same value as kind.
 */
package app.home.prayer

/**
 * One time of the day for the home header and dial. [minutes] counts from today's midnight
 * (negative for a time of yesterday); [angle] is its place on the dial, set by HomeIndicator.
 * [kind]: 0 a time of today, 1 the prayer that began less than half an hour ago, 2 the next
 * prayer of today, 3 a time of tomorrow (the next prayer when it is the first of them),
 * 4 sunrise, 5 sunset.
 */
class PrayerEntry {
    var kind = 0
    var name = ""
    /**
     * For example, 330 is 05:30 today and -30 is 23:30 yesterday.
     */
    var minutes = 0
    var timeMillis = 0L
    /**
     * Stays 0 until HomeIndicator sets it.
     */
    var angle = 0f

    /** The view model reads [kind] under this name. */
    var type: Int
        get() = kind
        set(value) { kind = value }
}
