/*
 * Deletes a saved location by id on the IO dispatcher and, only when the delete reports removed
 * rows, edits the view model's location list in place to match. The list is mutated directly, so
 * observers are told through LiveDataUtils.notifyChanged afterwards.
 */
package app.location

import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.LiveDataUtils

internal class CleanupLocationListTask(
    private val activity: LocationActivity,
    private val location: LocationData,
) {

    suspend fun execute() {
        // A record carrying only the id is enough for the DAO delete.
        val mLocation = LocationRecord()
        mLocation.id = location.id.toLong()
        val removedCount = withContext(Dispatchers.IO) {
            return@withContext LocationDatabase.getInstance(activity).locationDao().delete(mLocation)
        }
        // When nothing was deleted, the displayed list is left untouched.
        if (removedCount > 0) {
            val locationList = activity.viewModel.locations.value
            locationList?.let { list ->
                list.removeAll(list.filter { it.id == "LINE" + location.id })
                list.remove(location)
                // A type 3 entry left at index 3 is dropped as well.
                if (list.size >= 4 && list[3].type == 3) {
                    list.removeAt(3)
                }
                val hasEntries = list.any { it.type == 5 }
                // With no type 5 entries left, a type 1 "EMPTY" placeholder is appended.
                if (!hasEntries) {
                    list.add(LocationData("EMPTY", 1))
                }
            }
            LiveDataUtils.notifyChanged(activity.viewModel.locations)
        }
    }
}
