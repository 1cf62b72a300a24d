package com.welnetro.ahisab.main.hijri.utils

import com.welnetro.ahisab.room.event.EventDate

/**
 * One pending notification of Hijri events: the events' sort orders ([realIds]), their group, the
 * day in both calendars and the alarm time; ordered by alarm time.
 */
class EventNotificationEntity(
    val realIds: ArrayList<Int>,
    var groupId: Int,
    val hijriDate: EventDate,
    val gregorianDate: EventDate,
    val alarmTimeInMillis: Long,
) : Comparable<EventNotificationEntity> {
    override fun compareTo(other: EventNotificationEntity): Int = alarmTimeInMillis.compareTo(other.alarmTimeInMillis)
}
