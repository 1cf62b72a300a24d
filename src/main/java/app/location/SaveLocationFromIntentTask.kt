/*
 * Builds a LocationRecord from intent extras and either inserts it as a new row or updates an
 * existing one, depending on room_id. After the database write on the IO dispatcher, the view
 * model's location list is patched in place and observers are notified, instead of reloading the
 * whole list.
 */
package app.location

import android.content.Intent
import android.os.Build
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.IntentCompat
import app.strings2.StringConstants
import utils.LiveDataUtils

internal class SaveLocationFromIntentTask(
    private val intent: Intent,
    private val activity: LocationActivity,
) {

    suspend fun execute() {
        val mLocation = LocationRecord()
        mLocation.name = intent.getStringExtra("location_name")
        mLocation.latitude = intent.getDoubleExtra("latitude", 0.0)
        mLocation.longitude = intent.getDoubleExtra("longitude", 0.0)
        mLocation.elevation = intent.getDoubleExtra("altitude", 0.0)
        mLocation.timezoneId = intent.getStringExtra(StringConstants.timeZoneIdKey)
        mLocation.calcMethod = intent.getStringExtra("calc_method")
        val adjustmentParceled: ArrayList<Adjustment>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                IntentCompat.getParcelableArrayListExtra(
                    intent,
                    "adjustment",
                    Adjustment::class.java,
                )
            } else {
                intent.getParcelableArrayListExtra<Adjustment>("adjustment")
            }
        // Adjustments are stored in the record as JSON produced by DeviceUtils.toJson.
        mLocation.adjustments = DeviceUtils.toJson(adjustmentParceled)

        val roomIdString = intent.getStringExtra("room_id")
        // A missing room_id yields -1 and so a new row; a non-numeric string makes toLong throw
        // NumberFormatException.
        val roomId = roomIdString?.toLong() ?: -1L
        val isNotRegistered = roomId < 0
        if (isNotRegistered) {
            // The id returned by insert is written back into the record, and the timestamp is set
            // only on this insert path.
            mLocation.id = withContext(Dispatchers.IO) {
                mLocation.timestamp = Calendar.getInstance().timeInMillis
                return@withContext LocationDatabase.getInstance(activity).locationDao().insert(mLocation)
            }
            val locationList = activity.viewModel.locations.value
            locationList?.let { list ->
                list.removeAll(list.filter { it.type == 1 })
                val hasEntries = list.any { it.type == 5 }
                // The divider flag is true only when the list already holds type 5 entries.
                list.addAll(LocationViewModel.buildRoomLocations(activity, mLocation, hasEntries))
                LiveDataUtils.notifyChanged(activity.viewModel.locations)
            }
        } else {
            mLocation.id = roomId
            withContext(Dispatchers.IO) {
                // The update passes every field except the timestamp, so an edit keeps the
                // original creation time.
                LocationDatabase.getInstance(activity).locationDao().update(mLocation.id, mLocation.name, mLocation.latitude, mLocation.longitude, mLocation.elevation, mLocation.timezoneId, mLocation.calcMethod, mLocation.adjustments)
            }
            val selectedItem = activity.viewModel.locations.value?.find { it.id == mLocation.id.toString() }
            val locationList = activity.viewModel.locations.value
            locationList?.let {
                // Entries are matched by the record id as a string; if none matches, the database
                // is updated but the list is left unchanged.
                val currentPos = locationList.indexOfFirst { it.id == mLocation.id.toString() }
                if (currentPos >= 0) {
                    // The entry is replaced by the first item built with the divider flag false.
                    locationList[currentPos] = LocationViewModel.buildRoomLocations(activity, mLocation, false)[0]
                    LiveDataUtils.notifyChanged(activity.viewModel.locations)
                }
            }
        }
    }
}
