package app.location

import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData

/**
 * Saves the chosen location as current. The "dynamic" tag and the null argument are passed exactly
 * as shown.
 */
suspend fun updateLocationTimes(activity: LocationActivity, location: LocationData) {
    PrayerSettings.saveLocation(activity, location.title, location.latitude, location.longitude, location.elevation, null, location.timezoneId, location.calMethod, location.adjustment, "dynamic")
}
