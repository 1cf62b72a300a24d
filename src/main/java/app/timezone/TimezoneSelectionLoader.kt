/*
 * Builds the time-zone list for TimezoneViewModel. isLoading stays true while TimezoneLoader fills
 * a fresh list inside CoroutineHelper.runOn with the io dispatcher.
 */
package app.timezone

import com.welnetro.ahisab.timezone.TimezoneData
import dispatch.AppDispatchers
import coroutines.CoroutineHelper

class TimezoneSelectionLoader(
	private val viewModel: TimezoneViewModel,
	private val selectedTimeZoneId: String,
) {
	suspend operator fun invoke() {
		viewModel.isLoading = true

		val result = ArrayList<TimezoneData>()
		CoroutineHelper.runOn(AppDispatchers.io) {
			TimezoneLoader(result, selectedTimeZoneId)()
		}

		// The list is published before selectedIndex, and isLoading is cleared between the two.
		viewModel.timezones.value = result
		viewModel.isLoading = false

		// When no zone matches, find returns null and indexOf gives -1.
		val selectedTimezone = result.find { it.isSelected }
		viewModel.selectedIndex.value = result.indexOf(selectedTimezone)
	}
}
