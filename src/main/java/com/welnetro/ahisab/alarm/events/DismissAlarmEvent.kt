package com.welnetro.ahisab.alarm.events

/** Bus event that closes the full-screen reminder screens: 1 for an alarm, 2 for a notification. */
class DismissAlarmEvent(val type: Int)
