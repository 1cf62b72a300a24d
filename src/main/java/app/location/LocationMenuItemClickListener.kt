/*
 * Serves two unrelated callbacks that share the three untyped constructor values, and each
 * callback casts them to its own types. As a menu click listener it treats them as a LocationData,
 * the LocationActivity and a location id. It maps the clicked row to an action, with one set of
 * rows for a location of type 4 and another for all other locations. As a synchronization critical
 * section it treats them as a TransportScheduler, a TransportContext and an EventInternal. An
 * instance built for one role throws ClassCastException if used in the other.
 */
package app.location

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.search.SearchLocationActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import app.home.prayer.PrayerTimeUtils
import app.prayer2.PrayerTimes
import app.preference.PrayerType
import editor.AppDatabaseCompanion
import scheduling.TransportScheduler
import java.util.ArrayList
import java.util.Calendar

/**
 * The fields carry no types and every use casts them, so their runtime types must match the role
 * this object is used in.
 */
class LocationMenuItemClickListener(private val data: Any, private val target: Any, private val argument: Any):
    OnMenuItemClickListener<PowerMenuItem>, SynchronizationGuard.CriticalSection<Any> {
    override fun onItemClick(position: Int, item: PowerMenuItem?) {
        val locationData = data as LocationData
        val activity = target as LocationActivity
        val id = argument as String
        // Rows 0 to 4 belong to the type 4 menu and rows 0 to 3 to the other menu; any other
        // position does nothing.
        if (locationData.type == 4) {
            when (position) {
                0 -> {
                    // With static data in use, row 0 opens the static timetable instead of editing
                    // the location.
                    if (AgendaUtils.useStaticData) {
                        val intent = Intent(activity, StaticTimetableActivity::class.java)
                        activity.startActivity(intent)
                    } else {
                        // When auto-update is on, rows 0, 3 and 4 first show a confirmation dialog
                        // whose listener carries on with the action. Each row uses its own tag and
                        // listener, so the outcomes stay apart.
                        if (SessionManager.isAutoUpdateLocation()) {
                            val alertDialog = CoolAlertDialogKtx.create(R.string.confirm_caption, R.string.message_edit_auto_update_location, R.string.button_ok)
                            alertDialog.setListener(activity.editLocationListener)
                            alertDialog.show(activity, "CONFIRMATION_EDIT_LOCATION")
                        } else {
                            activity.openCurrentLocation()
                        }
                    }
                }
                1 -> {
                    val intent = Intent(activity, PreferenceActivity::class.java)
                    intent.putExtra("page_position", PrayerType.CALCULATIONS)
                    activity.startActivity(intent)
                }
                2 -> {
                    activity.locationHelper.startLocating(activity, 102, true, false)
                }
                3 -> {
                    if (SessionManager.isAutoUpdateLocation()) {
                        val alertDialog = CoolAlertDialogKtx.create(R.string.confirm_caption, R.string.message_edit_auto_update_location, R.string.button_ok)
                        alertDialog.setListener(activity.mapLocationListener)
                        alertDialog.show(activity, "CONFIRMATION_EDIT_LOCATION_MAP")
                    } else {
                        val intent = Intent(activity, SearchLocationActivity::class.java)
                        // Search and manual entry are launched through locationLauncher, so their
                        // results reach that launcher's callback.
                        activity.locationLauncher.launch(intent)
                    }
                }
                4 -> {
                    if (SessionManager.isAutoUpdateLocation()) {
                        val alertDialog = CoolAlertDialogKtx.create(R.string.confirm_caption, R.string.message_edit_auto_update_location, R.string.button_ok)
                        alertDialog.setListener(activity.manualLocationListener)
                        alertDialog.show(activity, "CONFIRMATION_EDIT_LOCATION_MANUAL")
                    } else {
                        val intent = Intent(activity, LocationManualActivity::class.java)
                        activity.locationLauncher.launch(intent)
                    }
                }
            }
        } else {
            when (position) {
                0 -> {
                    // Every field of the location, including its id, is packed into the intent for
                    // mapLauncher.
                    val intent = AppDatabaseCompanion.createIntent(activity, locationData.title, locationData.latitude, locationData.longitude, locationData.elevation, locationData.timezoneId, locationData.calMethod, locationData.adjustment, locationData.id)
                    activity.mapLauncher.launch(intent)
                }
                1 -> {
                    CoroutineHelper.launch(activity.viewModel.viewModelScope, block = LocationActionTask(activity, locationData))
                }
                2 -> {
                    // The two lists run in parallel: index 0 holds the location's own date and
                    // times, and index 1 holds the next day.
                    val dateSelectArrayList: ArrayList<Calendar> = ArrayList()
                    val prayerTimesArrayList: ArrayList<PrayerTimes> = ArrayList()
                    dateSelectArrayList.add(locationData.calendar)
                    prayerTimesArrayList.add(locationData.getPrayerTimes(activity))
                    // Cloning keeps locationData.calendar unchanged while the copy is moved
                    // forward.
                    val tomorrow = dateSelectArrayList[0].clone() as Calendar
                    // Field 5 is Calendar.DATE, so this adds one day and rolls over months and
                    // years, for example from 31 January to 1 February.
                    tomorrow.add(5, 1)
                    dateSelectArrayList.add(tomorrow)
                    // A second PrayerTimes is fetched and reloaded for the next day's calendar in
                    // the location's time zone.
                    val prayerTimes = locationData.getPrayerTimes(activity)
                    prayerTimes.loadTimes(activity, locationData.timezoneId, dateSelectArrayList[1])
                    prayerTimesArrayList.add(prayerTimes)
                    val titles = ArrayList<String>()
                    for (calendar in dateSelectArrayList) {
                        // Calendar field 7 is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, so
                        // subtracting one gives the array index; a Wednesday gives 4 and picks
                        // index 3.
                        val day = activity.getString(
                            arrayOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)
                        [calendar[7] - 1]
                        )
                        val format: String = activity.getString(R.string.format_date)
                        // Field 5 is the day of the month and field 1 the year. Field 2, MONTH,
                        // counts from 0, so March is 2 and indexes the array directly.
                        val date: String = AdhanHelper.decimal(activity, calendar[5])
                        val month: String = activity.getString(
                            arrayOf(R.string.january, R.string.february, R.string.march, R.string.april, R.string.may, R.string.june, R.string.july, R.string.august, R.string.september, R.string.october, R.string.november, R.string.december)
                        [calendar[2]])
                        val year: String = AdhanHelper.decimal(activity, calendar[1])
                        titles.add(day + format + AdhanHelper.formatDateMonthYear(activity, date, month, year))
                    }
                    val extras = Bundle()
                    // BODY and TITLE follow the date order, so index 0 is always the location's
                    // date and index 1 the next day.
                    extras.putStringArrayList("BODY", ArrayList(listOf(
                        PrayerTimeUtils.formatPrayerBody(activity, prayerTimesArrayList[0], dateSelectArrayList[0], locationData.title),
                        PrayerTimeUtils.formatPrayerBody(activity, prayerTimesArrayList[1], dateSelectArrayList[1], locationData.title)) as List<String>))
                    extras.putStringArrayList("TITLE", ArrayList(listOf(
                        PrayerTimeUtils.formatPrayerTitle(activity, locationData.title, dateSelectArrayList[0]),
                        PrayerTimeUtils.formatPrayerTitle(activity, locationData.title, dateSelectArrayList[1])) as List<String>))
                    val items = ArrayList<SingleChoiceItemData>()
                    var i = 0
                    for (item in titles) {
                        val data = SingleChoiceItemData.createTitleItem(item)
                        // Each item's position is its index into BODY and TITLE, which travel with
                        // the dialog as extra data.
                        data.position = i++
                        data.hideIndicator = true
                        items.add(data)
                    }
                    val singleChoiceFragment = SingleChoiceDialog()
                    val b = Bundle()
                    b.putParcelableArrayList("items", items)
                    singleChoiceFragment.arguments = b
                    singleChoiceFragment.setTitleResId(R.string.share_select_date)
                    singleChoiceFragment.setPositiveResId(R.string.ok)
                    singleChoiceFragment.setExtraData(extras)
                    singleChoiceFragment.setListener(activity.dateSelectListener)
                    singleChoiceFragment.showDialog(activity, "SHARE_SELECT_DATE")
                }
                3 -> {
                    val data = Bundle()
                    // The location id goes in the bundle under ID, which is the key
                    // LocationSelectionDialogListener reads.
                    data.putString("ID", id)
                    val dialog2 = CoolAlertDialogKtx.createWithBundle(null, R.string.title_replace_location, R.string.message_replace_location, null, data)
                    dialog2.setListener(activity.replaceLocationListener)
                    dialog2.show(activity, "REPLACE_CURRENT_LOCATION")
                }
            }
        }
    }

    // Stores the event, then schedules its upload.
    override fun execute(): Any? {
        // In this role, data is the scheduler, target is the transport context and argument is the
        // event.
        val backendLifecycleEvent = data as TransportScheduler
        val transportContext = target as TransportContext
        backendLifecycleEvent.eventStore.persist(transportContext, argument as EventInternal)
        // The event is persisted before the work is scheduled, so it is already in the store when
        // the schedule call runs.
        backendLifecycleEvent.workScheduler.schedule(transportContext, 1)
        // Null is returned because this section produces no value.
        return null
    }
}
