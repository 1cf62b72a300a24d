package com.welnetro.ahisab.alarm.events

/** Bus event posted when the date changed (after midnight or a clock change): day screens refresh. */
class DateChangedEvent
