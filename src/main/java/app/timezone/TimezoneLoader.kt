/*
 * Appends one TimezoneData per available Java time-zone ID to the given list, marking the ID equal
 * to selectedId. It then sorts the list in TimezoneData's natural order.
 */
package app.timezone

import com.welnetro.ahisab.timezone.TimezoneData
import utils.LiveDataUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TimezoneLoader(
	private val timezones: ArrayList<TimezoneData>,
	private val selectedId: String,
) {
	operator fun invoke() {
		val ids = TimeZone.getAvailableIDs()
		for (id in ids) {
			val now = TimeZone.getTimeZone(id)
			val calendar = Calendar.getInstance(now)
			val rawOffset = LiveDataUtils.timeZoneOffset(now, calendar)

			// Hours and minutes are each the whole offset converted, so 19,800,000 ms gives 5
			// hours and 330 minutes.
			timezones.add(
				TimezoneData(
					now.id,
					now.id,
					LiveDataUtils.displayTimeZone(rawOffset),
					TimeUnit.MILLISECONDS.toHours(rawOffset.toLong()).toInt(),
					TimeUnit.MILLISECONDS.toMinutes(rawOffset.toLong()).toInt(),
					now.id == selectedId,
				),
			)
		}

		timezones.sort()
	}
}
