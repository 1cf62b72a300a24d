/*
 * Builds the Intents that open and close the edit-location screen. The three createIntent
 * overloads chain, each adding to the one it calls. A saved location carries every extra of a new
 * one plus room_id. A new one carries every extra of the current location plus calc_method and
 * adjustment. The result intent uses the same keys and names no component.
 */
package editor

import android.content.Context
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.edit.EditLocationActivity
import com.welnetro.ahisab.preference.adjustment.Adjustment

/**
 * Intents of the edit-location screen: the location it opens with, and the edited location it
 * returns. An elevation of -9999 means none, so no "altitude" extra goes with it; a calculation
 * method and corrections come only with a saved or new location, a "room_id" only with a saved one.
 */
object AppDatabaseCompanion {

    /**
     * Compared with != on doubles, so only exactly -9999.0 drops the altitude; -9998.5 is still
     * sent.
     */
    private const val NO_ELEVATION = -9999.0

    /** Edits the current location. */
    @JvmStatic
    fun createIntent(
        context: Context, name: String, latitude: Double, longitude: Double, elevation: Double,
        timeZoneId: String,
    ): Intent = putLocation(Intent(context, EditLocationActivity::class.java), name, latitude, longitude, elevation, timeZoneId)

    /** A new location, with its calculation method and corrections. */
    @JvmStatic
    fun createIntent(
        context: Context, name: String, latitude: Double, longitude: Double, elevation: Double,
        timeZoneId: String, calcMethod: String, adjustments: ArrayList<Adjustment>,
    ): Intent = createIntent(context, name, latitude, longitude, elevation, timeZoneId)
        .putExtra("calc_method", calcMethod)
        .putParcelableArrayListExtra("adjustment", adjustments)

    /** A saved location (its list id is the database uid); its corrections are stored as JSON. */
    @JvmStatic
    fun createIntent(
        context: Context, name: String, latitude: Double, longitude: Double, elevation: Double,
        timeZoneId: String, calcMethod: String, adjustmentJson: String, roomId: String,
    ): Intent = createIntent(context, name, latitude, longitude, elevation, timeZoneId, calcMethod, parseAdjustments(adjustmentJson))
        .putExtra("room_id", roomId)

    /** The edited location, as the list and the settings read it back. */
    @JvmStatic
    fun createResultIntent(
        context: Context, name: String, latitude: Double, longitude: Double, elevation: Double,
        timeZoneId: String, calcMethod: String?, adjustments: ArrayList<Adjustment>?, roomId: String?,
    ): Intent = Intent()
        .putExtra("location_name", name)
        .putExtra("latitude", latitude)
        .putExtra("longitude", longitude)
        .putExtra("altitude", elevation)
        .putExtra("time_zone_id", timeZoneId)
        .apply {
            // Unlike putLocation, this sends the altitude unconditionally, so -9999 comes back as
            // a value. Only the three optional extras are left out when null.
            if (calcMethod != null) putExtra("calc_method", calcMethod)
            if (adjustments != null) putParcelableArrayListExtra("adjustment", adjustments)
            if (roomId != null) putExtra("room_id", roomId)
        }

    /**
     * Every opening intent passes through here, so the name, coordinates and zone id are always
     * present.
     */
    private fun putLocation(
        intent: Intent, name: String, latitude: Double, longitude: Double, elevation: Double, timeZoneId: String,
    ): Intent = intent
        .putExtra("location_name", name)
        .putExtra("latitude", latitude)
        .putExtra("longitude", longitude)
        .putExtra("time_zone_id", timeZoneId)
        .apply { if (elevation != NO_ELEVATION) putExtra("altitude", elevation) }

    /**
     * The anonymous TypeToken subclass keeps the element type Adjustment at run time, which Gson
     * needs to build Adjustment objects rather than maps. JSON null yields null and any parse
     * exception is caught, so both give an empty list.
     */
    private fun parseAdjustments(json: String): ArrayList<Adjustment> = try {
        DeviceUtils.gson().fromJson<ArrayList<Adjustment>>(json, object : TypeToken<ArrayList<Adjustment>>() {}.type)
            ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }
}
