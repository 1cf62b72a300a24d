/*
 * Reads the alarm settings through SessionManager on every call and holds nothing of its own, so
 * the alarm code has one place for them.
 */
package com.welnetro.ahisab.apps

/** The alarm settings the agenda alarm reads, on the keys [SessionManager] keeps them under. */
object AppPreferences {

    /** The instant (notification-bar) widget is shown and follows the alarms. */
    @JvmStatic
    fun isWidgetEnabled(): Boolean = SessionManager.isInstantWidgetActive()

    /**
     * Snooze length in minutes. AppSettings gives the same value under both getSnoozeMinutes and
     * getSnoozeLength.
     */
    @JvmStatic
    fun getSnoozeMinutes(): Int = SessionManager.getSnoozeLength()

    /** 0 off, 1..6 raise the volume over 10..60 seconds. */
    @JvmStatic
    fun getVolumeIncreaseMode(): Int = SessionManager.getGivValue()

    /** Alarms are silenced for now ("silence temporarily"). */
    @JvmStatic
    fun isSilentMode(): Boolean = SessionManager.isSilenceTempActive()

    /** Minutes after which a ringing alarm stops; -1 never. */
    @JvmStatic
    fun getAutoStopMinutes(): Int = SessionManager.getMappedPrayerMode()
}
