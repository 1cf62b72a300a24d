/*
 * Holds the main screen's state as LiveData fields plus plain flags and timestamps, and refreshes
 * that state on request. LoadDataTask, EventsLoadTask and StartupTask are launched in
 * viewModelScope, so they stop when the view model is cleared. refreshHijriState re-emits the
 * Hijri calendar and reloads events when the day changes or the maghrib state flips.
 * refreshCountdown resets the date at a day change, updates the countdown text and unmarks prayers
 * that have passed. loadData, refreshHijriState and refreshCountdown are synchronized on the
 * instance.
 */
package app.main.background

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.home.HomePrayerData
import utils.LiveDataUtils
import com.google.android.gms.maps.model.LatLng
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.home.prayer.PrayerEntry
import app.home.prayer.PrayerTimeUtils
import prefs.PreferenceStore

class PrayerViewModel : ViewModel() {

    val tabIndex = MutableLiveData(0)
    val hijriDate = MutableLiveData<Calendar?>()
    val clockTime = MutableLiveData<Calendar?>()
    val eventTitle = MutableLiveData<String?>()
    val eventSubtitle = MutableLiveData<String?>()
    val countdownText = MutableLiveData<String?>()
    val dayMinutes = MutableLiveData<Float?>()
    val nextEventTime = MutableLiveData<Long?>()
    val nextEventLabel = MutableLiveData<String?>()
    val nextEventDate = MutableLiveData<String?>()
    val prayerList = MutableLiveData<ArrayList<HomePrayerData>?>()
    val refreshFlag = MutableLiveData<Int?>()
    /**
     * Starts as an empty list; refreshCountdown and updateCountdown read it with !!, so it must
     * never be set to null.
     */
    val eventList = MutableLiveData(ArrayList<PrayerEntry>())

    var isFetching = false
    var isLoaded = false
    var lastUpdateCalendar: Calendar? = null

    var refreshJob: Job? = null
    /**
     * Maghrib time from CalendarUtils, stored when a refresh runs; refreshHijriState compares it
     * with now to tell whether today's maghrib has passed.
     */
    var lastCheckedTime = 0L
    /**
     * Maghrib state at the last refresh; any change from it triggers the next refresh.
     */
    var wasHijriAtMaghrib = false
    var needsRefresh = false

    var currentPrayerIndex = 0
    var nextPrayerIndex = 0
    var lastPrayerTimeMillis = 0L
    /**
     * Time of the last clock re-sync; while it is 0, refreshCountdown never re-syncs.
     */
    var lastReminderMillis = 0L
    var isRefreshing = false
    /**
     * One-shot request to reset hijriDate on the next refreshCountdown, which clears it.
     */
    var isSkipRefresh = false
    var dayOffset = 0

    val eventDate = MutableLiveData<String?>()
    val eventTime = MutableLiveData<String?>()
    val eventNote = MutableLiveData<String?>()
    val eventColor = MutableLiveData<Int?>()
    val eventIcon = MutableLiveData<String?>()
    val eventCount = MutableLiveData<String?>()
    val eventStatus = MutableLiveData<LatLng?>()

    var selectedEventIndex = -1
    val reminderState = MutableLiveData<Int?>()
    val reminderTime = MutableLiveData<Int?>()

    val hijriDay = MutableLiveData<String?>()
    val hijriMonth = MutableLiveData<String?>()
    val hijriYear = MutableLiveData<Int?>()

    val hijriEventList = MutableLiveData<ArrayList<*>?>()
    val hijriCalendar = MutableLiveData<CoolCalendar?>()
    val fastingDays = MutableLiveData<String?>()
    val fastingStatus = MutableLiveData<String?>()
    /** Weekday labels (string resources) of the calendar page, in week-start order. */
    val fastingLabel = MutableLiveData<ArrayList<Int>?>()
    val fastingNote = MutableLiveData<String?>()
    val isLoading = MutableLiveData(false)
    /** The coming Hijri events of the event list (tab 4), from EventsLoadTask. */
    val dateList = MutableLiveData<ArrayList<HijriEventData>?>()
    /** Row of the event list to scroll back to; -1 for none. */
    var savedPosition = -1
    val shawwalDates = MutableLiveData<String?>()
    /** Whether the reminders of tab 5 are loading (ReminderToggleTask). */
    val shawwalStatus = MutableLiveData<Boolean?>()
    /** The reminders of tab 5, from LoadDataTask. */
    val shawwalNote = MutableLiveData<ArrayList<AgendaData>?>()


    /**
     * The lock covers only the launch; LoadDataTask runs later in viewModelScope.
     */
    @Synchronized
    fun loadData(context: Context) {
        viewModelScope.launch { LoadDataTask(this@PrayerViewModel, context)() }
    }

    @Synchronized
    fun refreshHijriState(context: Context) {
        val calendar = lastUpdateCalendar
        // A stored update from a past day forces a refresh whatever the maghrib setting is.
        if (calendar != null && !DateUtils.isToday(calendar.timeInMillis)) {
            needsRefresh = true
        } else {
            val hijriAtMaghrib = PreferenceStore.getBoolean(
                "hijri_at_maghrib", false
            )
            val prevTime = lastCheckedTime
            // True only when the setting is on and lastCheckedTime is today and not later than
            // now. Example: lastCheckedTime 18:10 today and now 18:30 gives true, while now 17:50
            // gives false. The initial 0 is never today, so it gives false.
            val atMaghribNow = hijriAtMaghrib && run {
                val prevCalendar = Calendar.getInstance().apply { timeInMillis = prevTime }
                DateUtils.isToday(prevCalendar.timeInMillis) &&
                        !prevCalendar.after(Calendar.getInstance())
            }
            if (atMaghribNow != wasHijriAtMaghrib) {
                needsRefresh = true
            }
        }

        if (needsRefresh) {
            needsRefresh = false
            // The flag is cleared first, and the new maghrib time and state become the baseline
            // for later comparisons.
            lastCheckedTime = CalendarUtils.getMaghribTimeMillis(context)
            wasHijriAtMaghrib = CalendarUtils.isHijriAtMaghrib(lastCheckedTime)
            if (hijriCalendar.value != null) {
                hijriEventList.value?.clear()
                LiveDataUtils.notifyChanged(hijriCalendar)
            }
            loadNotifications(context)
        }
    }

    @Synchronized
    fun refreshCountdown(context: Context) {
        val itemHijri = 1

        val events = eventList.value!!
        // With two or more entries, the middle one dates the list (index size/2, e.g. 2 of 5). If
        // it is not today, hijriDate is reset to now instead of the countdown being updated.
        val hijriStart = if (events.size > itemHijri) {
            val timeMillis = events[events.size / 2].timeMillis
            Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        } else null

        if (isSkipRefresh || hijriStart != null && !DateUtils.isToday(hijriStart.getTimeInMillis())) {
            lastPrayerTimeMillis = 0L
            hijriDate.value = Calendar.getInstance()
            isSkipRefresh = false // Reset skip flag
        } else {
            // When the countdown has finished, an existing date is re-emitted rather than
            // replaced.
            if (PrayerTimeUtils.isCountdownFinished(eventList.value!!, true)) {
                val end = hijriDate.value
                if (end != null) {
                    lastPrayerTimeMillis = 0L
                    LiveDataUtils.notifyChanged(hijriDate)
                }
            } else {
                updateCountdown(context)
                val currentTime = Calendar.getInstance().timeInMillis
                var nextEventChanged = false

                // Items still marked current after their end time are unmarked, and the list is
                // notified once for all of them.
                prayerList.value?.forEach { item ->
                    if (item.isCurrent && currentTime >= item.timeInMillisEnd) {
                        item.isCurrent = false
                        nextEventChanged = true
                    }
                }

                if (nextEventChanged) {
                    LiveDataUtils.notifyChanged(prayerList)
                }

            }

            if (refreshFlag.value != null && refreshFlag.value == 1) {
                LiveDataUtils.notifyChanged(refreshFlag)
            }

            // Re-sync the clock date at most once per hour
            val hijriDay = this.hijriDate.value
            if (hijriDay != null && lastReminderMillis != 0L) {
                val c2 = Calendar.getInstance()
                // 60 * 60 * 1000 ms is one hour. The absolute value also triggers a re-sync when
                // the clock has moved back by more than an hour.
                if (Math.abs(c2.timeInMillis - lastReminderMillis) > 60 * 60 * 1000) {
                    lastReminderMillis = c2.timeInMillis

                    // Keeps the date of hijriDate but takes the hour, minute and second from now.
                    // For example, the 4th at 09:15:30 now gives the 4th at 09:15:30.
                    val region = Calendar.getInstance().apply { this.timeInMillis = hijriDay.timeInMillis }
                    region.set(Calendar.HOUR_OF_DAY, c2[Calendar.HOUR_OF_DAY])
                    region.set(Calendar.MINUTE, c2[Calendar.MINUTE])
                    region.set(Calendar.SECOND, c2[Calendar.SECOND])

                    clockTime.value = region
                    viewModelScope.launch { StartupTask(context)(this) }
                }
            }
        }
    }

    /**
     * Not synchronized itself; refreshCountdown calls it under its lock. The anchor time comes
     * from the first entry of type 1, 2 or 3 (now if none), but the branch taken and nextEventTime
     * depend only on whether a type 1 entry exists, so the anchor may be an earlier type 2 or 3
     * entry.
     */
    fun updateCountdown(context: Context) {
        val events = eventList.value!!
        val itemHijri = 1

        val eventCalendar = Calendar.getInstance()
        var prayerEntry: PrayerEntry? = events.firstOrNull { it.type == itemHijri || it.type == 2 || it.type == 3 }
        prayerEntry?.let { eventCalendar.timeInMillis = it.timeMillis }

        prayerEntry = eventList.value?.firstOrNull { it.type == itemHijri }

        val dayCalendar = Calendar.getInstance()
        // Minutes since midnight; for example, 14:35 gives 875.
        val daysOffset_reply = dayCalendar[Calendar.HOUR_OF_DAY] * 60 + dayCalendar[Calendar.MINUTE]
        dayMinutes.value = daysOffset_reply.toFloat()

        val countdown: String
        if (prayerEntry != null) {
            // Minutes elapsed since the entry
            val minutesPast = Calendar.getInstance().timeInMillis - eventCalendar
                .getTimeInMillis()
            var remainingMinutes =
                TimeUnit.MILLISECONDS.toMinutes(minutesPast).toInt()
            // Only the minute part is shown: 125 minutes elapsed gives 5, and any whole-hour
            // multiple, including 0, shows the "now" string.
            remainingMinutes %= 60

            if (remainingMinutes == 0) {
                countdown = context.getString(R.string.now)
            } else {
                countdown = AdhanHelper.formatMinutes(context, remainingMinutes, false)
            }
        } else {
            // Time remaining until the entry
            val targetTime = eventCalendar.timeInMillis
            val currentTime = Calendar.getInstance().timeInMillis
            // One extra minute rounds partial minutes up. For example, 2 h 29 min 30 s left
            // becomes 2 h 30 min 30 s, shown as 2 hours and 30 minutes. Hours wrap at 24.
            val timeDiff = targetTime - currentTime + 60 * 1000
            val hoursDiff = TimeUnit.MILLISECONDS.toHours(timeDiff).toInt() % 24
            val minutesDiff = TimeUnit.MILLISECONDS.toMinutes(timeDiff).toInt() % 60

            // With no type 1 to 3 entry the anchor is now, so the difference is just under one
            // minute and this branch shows the "soon" string.
            if (hoursDiff == 0 && minutesDiff <= 1) {
                countdown = context.getString(R.string.hour_soon)
            } else {
                // Targets in the past give negative parts, so their absolute values are shown.
                val hours = Math.abs(hoursDiff)
                val minutes = Math.abs(minutesDiff)

                if (hours != 0) {
                    val hourText = AdhanHelper.formatHours(context, hours)
                    if (minutes == 0) {
                        countdown = hourText
                    } else {
                        countdown = hourText + " " + AdhanHelper.formatMinutes(context, minutes, true)
                    }
                } else {
                    countdown = AdhanHelper.formatMinutes(context, minutes, false)!!.lowercase(Locale.getDefault())
                }
            }
        }

        countdownText.value = countdown

        // 0 marks that no type 1 entry exists.
        if (prayerEntry != null) {
            nextEventTime.value = prayerEntry.timeMillis
        } else {
            nextEventTime.value = 0L
        }
    }

    fun loadNotifications(context: Context) {
        viewModelScope.launch { EventsLoadTask(this@PrayerViewModel, context)(this) }
    }

    override fun onCleared() {
        refreshJob?.cancel(null)
    }
}
