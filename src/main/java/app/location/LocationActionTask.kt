/*
 * Deletes one saved location and then reloads the activity's list.
 */
package app.location

import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Delete" of a saved location: its row (the list id is the database uid) is removed, then the
 * list is rebuilt, so dividers and the empty placeholder follow the rows that are left.
 */
class LocationActionTask(private val activity: LocationActivity, private val location: LocationData) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The delete runs on the IO dispatcher; the code then resumes in the caller's context to
     * reload, so the reload sees the row already gone.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the id is filled in, so the delete matches the row by that value alone; an id with
        // no row removes nothing.
        val record = LocationRecord().apply { id = location.id.toLong() }
        withContext(Dispatchers.IO) {
            LocationDatabase.getInstance(activity).locationDao().delete(record)
        }
        activity.viewModel.loadLocations(activity)
    }
}
