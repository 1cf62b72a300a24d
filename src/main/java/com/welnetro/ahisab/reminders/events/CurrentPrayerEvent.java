/*
 * An event type with no fields or behaviour beyond BusEvent.
 */
package com.welnetro.ahisab.reminders.events;

import com.welnetro.ahisab.base.BusEvent;

public class CurrentPrayerEvent extends BusEvent {
}
