/*
 * Holds which settings page is shown and its rows, and turns a page choice into a row list.
 * loadPage records the page at once, then fills items on the view model scope from a suspend
 * builder. The prayer-id helpers and refreshPreferences all go through loadPage, so page is always
 * the last one requested, even before its rows arrive. The suspend methods hand setting side
 * effects to AppStartupTasks, and callers launch them in viewModelScope.
 */
package app.preference

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.preference.PreferenceData
import kotlinx.coroutines.launch

/** The settings page shown and its rows; survives recreation of the settings screen. */
class SettingsViewModel : ViewModel() {

    /** The rows of [page]. */
    val items = MutableLiveData<ArrayList<PreferenceData>>()

    /** The same rows under the name the result and dialog listeners use. */
    val preferences: MutableLiveData<ArrayList<PreferenceData>>
        get() = items

    /** The position of a single row that changed. */
    val updates = MutableLiveData<Int>()

    /**
     * Set before the rows load, so a refresh started early rebuilds the page that was just
     * requested.
     */
    var page = PreferencePage.MAIN

    val preferencePage: PreferencePage
        get() = page

    /** The screen was opened on a page (shortcut, prayer, other screen): back leaves it. */
    var openedDirectly = false

    /** A GPS request for the location page is running. */
    var gettingLocation = false

    /**
     * Same value as page and preferencePage, since all three read one field.
     */
    fun currentPage(): PreferencePage = page

    /** Shows [page], its rows built from the stored settings. */
    fun loadPage(context: Context, page: PreferencePage) {
        this.page = page
        // Only the application context enters the coroutine, so a closed screen is not held while
        // the rows are built.
        val appContext = context.applicationContext
        // The whole list is replaced, so observers redraw the page, while updates carries
        // single-row changes.
        viewModelScope.launch { items.value = loadPreferenceList(page, appContext) }
    }

    /** Shows the page of one prayer ("fajr"); an unknown id shows Dhuhr's page. */
    fun loadPrayerPage(context: Context, prayerId: String) = loadPage(context, when (prayerId) {
        "imsak" -> PreferencePage.IMSAK
        "fajr" -> PreferencePage.FAJR
        "sunrise" -> PreferencePage.SUNRISE
        "dhuha" -> PreferencePage.DHUHA
        "jumaah" -> PreferencePage.JUMAAH
        "asr" -> PreferencePage.ASR
        "maghrib" -> PreferencePage.MAGHRIB
        "isha" -> PreferencePage.ISHA
        "midnight" -> PreferencePage.MIDNIGHT
        "qiyam" -> PreferencePage.QIYAM
        else -> PreferencePage.DHUHR
    })

    /** The prayer picked in the toolbar's list. */
    fun select(context: Context, prayerId: String) = loadPrayerPage(context, prayerId)

    /** Builds the shown page again after a setting changed. */
    fun refreshPreferences(context: Context) = loadPage(context, page)

    suspend fun refreshPrayerTimes(context: Context) = AppStartupTasks.refreshPrayerTimes(context)

    /**
     * These four names all run AppStartupTasks.refresh, so each does the same work whichever one
     * is called.
     */
    suspend fun refreshHijriDate(context: Context) = AppStartupTasks.refresh(context)

    suspend fun rescheduleAlarms(context: Context) = AppStartupTasks.refresh(context)

    suspend fun rescheduleAutoSilent(context: Context) = AppStartupTasks.refresh(context)

    suspend fun refreshNotificationBar(context: Context) = AppStartupTasks.refresh(context)

    suspend fun stopAutoUpdateLocation(context: Context) = AppStartupTasks.updateLocation(context, skipReminder = true)

    suspend fun saveLocation(context: Context, locationDetail: LocationDetail) =
        AppStartupTasks.saveLocation(context, locationDetail)
}
