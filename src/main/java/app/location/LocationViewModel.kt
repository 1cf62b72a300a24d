/*
 * Holds the location screen's rows in a LiveData: a title row and the current-location row at
 * indices 0 and 1, then saved locations, each optionally preceded by a separator row. Building the
 * full list is handed to RefreshLocationListTask. Saving a GPS location or switching to a saved
 * one first updates app-wide settings, then rewrites only the two fixed rows from those settings.
 */
package app.location

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.room.location.LocationDatabase
import prefs.PreferenceStore
import entity.LocationRecord
import utils.LiveDataUtils

class LocationViewModel : ViewModel() {
	/**
	 * Row list observed by the UI; reloadLocations expects indices 0 and 1 to hold the title and
	 * current-location rows.
	 */
	val locations = MutableLiveData<ArrayList<LocationData>>()
	var databaseReady: Boolean = false
	var refreshPending: Boolean = false
	var loaded: Boolean = false

	fun reloadLocations(context: Context) {
		// Nothing is patched before the list has been loaded once. The list must already hold at
		// least two rows, or the index writes below throw.
		val values = locations.value ?: return

		// The first two rows are always the title and the current location.
		val defaults = buildDefaultLocations(context)
		values[0] = defaults[0]
		values[1] = defaults[1]

		// The list is edited in place rather than replaced, so the LiveData is handed to
		// LiveDataUtils.refresh afterwards.
		LiveDataUtils.refresh(locations)
	}

	/** Builds the whole list: the default rows, then the saved locations from the database. */
	suspend fun loadLocations(context: Context) = RefreshLocationListTask(this, context).execute()

	/** A location found by GPS becomes the current location; the default rows follow it. */
	suspend fun saveCurrentLocation(context: Context, locationDetail: LocationDetail) {
		AppStartupTasks.saveLocation(context, locationDetail)
		// Runs after saveLocation so the rebuilt current-location row reads the newly saved
		// settings.
		reloadLocations(context)
	}

	/** A saved location replaces the current one, with its method and corrections. */
	suspend fun updateLocationTimes(activity: LocationActivity, location: LocationData) {
		// Malformed JSON and a null parse result both fall back to an empty correction list, so
		// the switch still goes ahead.
		val adjustments: ArrayList<Adjustment> = try {
			DeviceUtils.gson().fromJson<ArrayList<Adjustment>>(location.adjustment, object : TypeToken<ArrayList<Adjustment>>() {}.type)
		} catch (e: Exception) {
			null
		} ?: ArrayList()
		SessionGlobal.updateLocation(
			activity, location.title, location.latitude, location.longitude, location.elevation,
			timeZoneId = location.timezoneId, method = location.calMethod, timeCorrections = adjustments,
		)
		// Runs after SessionGlobal.updateLocation so the current-location row reflects the chosen
		// location.
		reloadLocations(activity)
	}

	override fun onCleared() {
		// The shared instance is closed and set to null while holding the lock on
		// LocationDatabase's class object, so code locking on that same object never sees it
		// closed but still non-null.
		synchronized(LocationDatabase::class.java) {
			LocationDatabase.instance?.close()
			LocationDatabase.instance = null
		}
	}

	companion object {
		/**
		 * Returns exactly two rows, the title first and then the current location, matching the
		 * two slots reloadLocations overwrites.
		 */
		fun buildDefaultLocations(context: Context): ArrayList<LocationData> {
			val result = ArrayList<LocationData>()
			val rawTitle = context.getString(R.string.text_title_location)
			val title = if (SessionManager.isAutoUpdateLocation()) {
				rawTitle + " " + context.getString(R.string.text_auto_update_location)
			} else {
				rawTitle
			}

			// View type 0: title row
			result.add(
				LocationData("TITLE", 0, title),
			)

			val name: String
			val elevation: Double
			val method: String
			// With static data, the name comes from AgendaUtils, with elevation -1.0 and an empty
			// method. Coordinates and time zone come from PrayerSettings in both branches.
			if (AgendaUtils.useStaticData) {
				name = AgendaUtils.locationName
				elevation = -1.0
				method = ""
			} else {
				name = PrayerSettings.locationName
				elevation = PrayerSettings.elevation
				method = PrayerSettings.method
			}

			// View type 4: current location row
			val current = LocationData(
				"CURRENT",
				4,
				name.ifEmpty { context.getString(R.string.text_default_location_name) },
				PrayerSettings.latitude,
				PrayerSettings.longitude,
				elevation,
				PrayerSettings.timeZoneId,
				method,
				PreferenceStore.getString("p_t_a", ""),
			).apply {
				initialize(context)
			}
			result.add(current)

			return result
		}

		/**
		 * Returns one row for a saved record, or two when includeSeparator is set, with the
		 * separator first. For a record with id 7, the location row's id is "7" and the
		 * separator's id is ListItemType.LINE followed by "7".
		 */
		fun buildRoomLocations(
			context: Context,
			room: LocationRecord,
			includeSeparator: Boolean,
		): ArrayList<LocationData> {
			val result = ArrayList<LocationData>()
			// View type 5: saved location row
			val location = LocationData(
				room.id.toString(),
				5,
				room.name,
				room.latitude,
				room.longitude,
				room.elevation,
				room.timezoneId,
				room.calcMethod,
				room.adjustments,
			).apply {
				initialize(context)
			}

			if (includeSeparator) {
				// View type 3: separator row, keyed by the location that follows it
				result.add(
					LocationData("${ListItemType.LINE}${location.id}", 3),
				)
			}

			result.add(location)
			return result
		}
	}
}
