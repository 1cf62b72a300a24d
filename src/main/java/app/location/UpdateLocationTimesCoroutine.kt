/*
 * Makes a stored location the current one by passing all its fields to
 * SessionGlobal.updateLocation with the mode string dynamic.
 */
package app.location

import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData

suspend fun updateLocationTimes(activity: LocationActivity, location: LocationData) {
    // The anonymous TypeToken subclass keeps the list's element type, which Gson needs to build
    // Adjustment objects.
    SessionGlobal.updateLocation(activity, location.title, location.latitude, location.longitude, location.elevation, null, location.timezoneId, location.calMethod, DeviceUtils.gson().fromJson<ArrayList<Adjustment>>(location.adjustment, object : TypeToken<ArrayList<Adjustment>>() {}.type), "dynamic")
}
