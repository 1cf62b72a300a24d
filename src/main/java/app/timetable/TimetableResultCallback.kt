/*
 * Handles the two activity results of the static timetable editor. For a picked file (kind 0), it
 * imports the chosen year on Dispatchers.IO, shows the returned message, and adds the year to the
 * item only on success. For a picked location (any other kind), it writes the location to the
 * item's info file, then updates the item, the dialog header and the listener.
 */
package app.timetable

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import bindings.DialogTimetableStaticEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import kotlinx.coroutines.launch
import java.io.File

/**
 * Unified result-handler for EditStaticTimetableDialog.
 * kind 0 = file picker result
 * other kinds = location picker result
 */
class TimetableResultCallback(
    private val kind: Int,
    private val dialog: EditStaticTimetableDialog
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // File picker
                val activity = dialog
                // Cancelling, or having no item, clears year_selected so that a later result is
                // not taken for this year.
                if (result.resultCode != Activity.RESULT_OK) {
                    activity.arguments?.putInt("year_selected", 0)
                    return
                }
                val item = activity.viewModel.item
                if (item == null) {
                    activity.arguments?.putInt("year_selected", 0)
                    return
                }
                // TimetableClickListener stored this year before the picker opened; 0 means none
                // was set.
                val year = activity.arguments?.getInt("year_selected") ?: 0
                val data: Intent? = result.data
                val uri = data?.data
                if (year != 0 && uri != null) {
                    activity.viewModel.viewModelScope.launch {
                        val message = Ref.ObjectRef<String?>()
                        val ok = withContext(Dispatchers.IO) { CopyTimetableCoroutine(activity, uri, item, year, message).invokeSuspend() }
                        // A null message, as from an exception that has none, shows no toast.
                        message.element?.let { Toast.makeText(activity.requireContext(), it, Toast.LENGTH_LONG).show() }
                        // A year that is already listed is not added again.
                        if (ok && year !in item.years) {
                            item.years.add(year)
                            // Sorting keeps the years in ascending order; for example, [2023,
                            // 2025] plus 2024 gives [2023, 2024, 2025].
                            item.years.sort()
                            item.initSummary(activity.requireContext())
                            activity.populateYearButtons()
                            activity.listener?.onNewDataAdded(item.id, item.title)
                        }
                    }
                }
                // This runs right after the launch, not after the import. The coroutine already
                // holds its own copy of year, so clearing the argument does not affect it.
                activity.arguments?.putInt("year_selected", 0)
            }
            else -> {
                // Location picker result
                val activity = dialog
                if (result.resultCode != Activity.RESULT_OK) return
                val item = activity.viewModel.item ?: return
                val value = result.data ?: return
                // All five extras must be present or the result is ignored; the postal and country
                // codes are read without this check.
                if (!value.hasExtra("location_name") || !value.hasExtra("latitude") ||
                    !value.hasExtra("longitude") || !value.hasExtra("altitude") ||
                    !value.hasExtra("time_zone_id")
                ) return

                var location = value.getStringExtra("location_name")
                // A missing or empty name falls back to the unknown_location string.
                if (location.isNullOrEmpty()) location = activity.getString(R.string.unknown_location)
                val postalCode = value.getStringExtra("postal_code")
                val countryCode = value.getStringExtra("country_code")
                val latitude = value.getDoubleExtra("latitude", 0.0)
                val longitude = value.getDoubleExtra("longitude", 0.0)
                val altitude = value.getDoubleExtra("altitude", 0.0)
                val timezoneId = value.getStringExtra("time_zone_id")

                val ctx = activity.requireContext()
                val file = try {
                    val root = File(ctx.filesDir, "static")
                    val ts = File(root, item.id)
                    ts.mkdirs()
                    // Writes one line of seven semicolon-separated fields in this order, replacing
                    // any earlier info file.
                    File(ts, "info").writeText(
                        "$location;$postalCode;$countryCode;$latitude;$longitude;$altitude;$timezoneId"
                    )
                    // The folder name serves as the success marker. Any exception while writing
                    // leaves file null, and nothing below changes.
                    ts.name
                } catch (ex: Exception) {
                    ex.message?.let { Log.e("", it) }
                    null
                }
                if (file != null) {
                    // Only the title and coordinates are copied to the item here; altitude and
                    // time zone are written only to the info file.
                    item.title = location
                    item.latitude = latitude
                    item.longitude = longitude
                    (activity.binding as DialogTimetableStaticEditBinding).title.text = item.title
                    (activity.binding as DialogTimetableStaticEditBinding).subtitle.text = item.getLatLngText()
                    activity.listener?.onNewDataAdded(item.id, location)
                }
            }
        }
    }
}
