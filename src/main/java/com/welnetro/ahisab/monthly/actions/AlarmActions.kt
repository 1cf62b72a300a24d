package com.welnetro.ahisab.monthly.actions

/** Actions of the "upcoming alarms" service. */
object AlarmActions {
    /** Post the upcoming-alarm notice of the reminder in the "alarm_uid" extra. */
    const val ACTION_LOAD_ALARM = "load_alarm"
}
