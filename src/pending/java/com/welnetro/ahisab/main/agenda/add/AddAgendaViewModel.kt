/*
 * Holds one reminder being created or edited and exposes it to a data-bound screen as LiveData and
 * observable fields. loadReminderById fills `reminder` with a stored row read on the IO
 * dispatcher, or with a default one. bindReminder then derives the weekday flags, type flags, next
 * alarm time, summary, sound label and volume label from it. toggleRepeatDay edits the JSON
 * weekday list in place and republishes `reminder`. Until a reminder is loaded, bindReminder and
 * updateReminderTime return null and change nothing.
 */
package com.welnetro.ahisab.main.agenda.add

import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DefaultRingtoneUris
import com.welnetro.ahisab.helpers.RingtoneResolver
import com.welnetro.ahisab.helpers.VolumeHelper
import com.welnetro.ahisab.main.agenda.ReminderUtils
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.notifyChanged
import reminder.Reminder
import reminder.ReminderDao

class AddAgendaViewModel : ViewModel() {
    /**
     * Null until loadReminderById completes; the other methods read it and skip their work while
     * it is null.
     */
    val reminder = MutableLiveData<Reminder?>()
    val editMode = ObservableBoolean()
    val timeText = MutableLiveData(" ")
    val summaryText = ObservableField<String>()
    val soundTitle = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val soundErrorRes = ObservableField<Int>()
    val volumeText = ObservableField<String>()
    val isOneTime = ObservableBoolean()
    val isSpecific = ObservableBoolean()

    val day0Selected = ObservableBoolean()
    val day1Selected = ObservableBoolean()
    val day2Selected = ObservableBoolean()
    val day3Selected = ObservableBoolean()
    val day4Selected = ObservableBoolean()
    val day5Selected = ObservableBoolean()
    val day6Selected = ObservableBoolean()

    /**
     * Epoch milliseconds of the next alarm, written only by updateReminderTime, alongside
     * updateTime, the wall-clock time at which it was computed.
     */
    var reminderTime: Long = 0
        private set
    var updateTime: Long = 0
        private set

    /**
     * Used both for a new reminder and when a lookup by id finds nothing.
     */
    private fun createDefaultReminder(): Reminder = Reminder().apply {
        setScheduleType("once")
        setHour(0)
        setMinute(0)
        setOffsetMinutes(30)
        setAdjustment(0)
        setPrayerName("maghrib")
        setEnabled(true)
        setVibrate(false)
        setSilent(false)
        setShowNotification(false)
        setPriority(4)
        setId(-1)
        setVolume(9.0)
        setSoundType(2)
    }

    /**
     * Returns Unit only when a reminder is loaded and a next alarm time exists, so a caller can
     * tell whether reminderTime, updateTime and timeText were refreshed; otherwise they keep their
     * old values.
     */
    fun updateReminderTime(context: Context): Unit? {
        val current = reminder.value ?: return null
        val next = ReminderUtils.nextAlarmTime(context, current) ?: return null
        reminderTime = next.timeInMillis
        updateTime = System.currentTimeMillis()
        timeText.value = ReminderUtils.formatAlarmTime(context, next, use24Hour = true)
        return Unit
    }

    fun loadReminderById(context: Context, id: Long?) = viewModelScope.launch {
        // Reflects whether an id was passed, even if the lookup then finds nothing and a default
        // reminder replaces it.
        editMode.set(id != null)
        val item = if (id == null) {
            createDefaultReminder()
        } else {
            withContext(Dispatchers.IO) {
                ReminderDao.findById(ReminderDatabase.getInstance(context), id)
            }
        }
        // Runs back on viewModelScope's main dispatcher after the IO read, so setting the LiveData
        // value directly is allowed here.
        reminder.value = item ?: createDefaultReminder()
    }

    fun toggleRepeatDay(day: Int) {
        val current = reminder.value
        if (current != null) {
            val gson = Gson()
            val listType = object : TypeToken<List<Int>>() {}.type
            // repeatValue is a JSON list of day numbers, e.g. "[1,3]"; toggling 3 yields "[1]",
            // and toggling 1 again yields "[]".
            val selectedDays = gson.fromJson<ArrayList<Int>>(current.repeatValue, listType)

            if (selectedDays.contains(day)) {
                selectedDays.remove(day)
            } else {
                selectedDays.add(day)
            }

            // Disable if no days are selected
            if (selectedDays.isEmpty())
                current.setRepeatEnabled(false)

            // The list is written back even when empty, so a disabled reminder stores "[]".
            current.setRepeatValue(gson.toJson(selectedDays))
        }

        // Republishes the same object so observers see the in-place edits; this runs even when no
        // reminder is loaded.
        notifyChanged(reminder)
    }

    fun bindReminder(context: Context): Unit? {
        val current = reminder.value ?: return null

        val scheduleType = current.scheduleTypeSafe
        // Only schedule types starting with "rday" refresh the day flags; for other types the
        // flags keep their earlier values.
        val isRDay = scheduleType.startsWith("rday")
        if (isRDay) {
            val gson = Gson()
            val listType = object : TypeToken<List<Int>>() {}.type
            val selectedDays = arrayListOf<Int>()
            if (!current.repeatValue.isNullOrEmpty())
                selectedDays.addAll(gson.fromJson<List<Int>>(current.repeatValue, listType))

            // Default to every day of the week
            if (selectedDays.isEmpty()) {
                selectedDays.add(0)
                selectedDays.add(1)
                selectedDays.add(2)
                selectedDays.add(3)
                selectedDays.add(4)
                selectedDays.add(5)
                selectedDays.add(6)
            }

            val daysJson = gson.toJson(selectedDays)
            if (daysJson != null) {
                current.setRepeatValue(daysJson)
                // Each flag is a substring test on the JSON text; for "[1,3]" only day1Selected
                // and day3Selected become true.
                day0Selected.set(daysJson.contains("0"))
                day1Selected.set(daysJson.contains("1"))
                day2Selected.set(daysJson.contains("2"))
                day3Selected.set(daysJson.contains("3"))
                day4Selected.set(daysJson.contains("4"))
                day5Selected.set(daysJson.contains("5"))
                day6Selected.set(daysJson.contains("6"))
            }
        }

        isOneTime.set(current.type == 1)
        isSpecific.set(current.typeCode == 2)

        // The result is ignored, so timeText may stay stale if no next alarm time can be computed.
        updateReminderTime(context)
        summaryText.set(ReminderUtils.summary(context, current))
        // Branches are checked in order, so a reminder flagged as both default sound and silent
        // shows the default title.
        when {
            current.isDefaultSound -> {
                soundTitle.set(context.getString(R.string.default_title))
                soundErrorRes.set(0)
            }
            current.isSilent -> {
                soundTitle.set(context.getString(R.string.silent))
                soundErrorRes.set(0)
            }
            else -> {
                val title = RingtoneResolver.title(context, current.getSoundUri(context))
                soundTitle.set(title)
                val uri = Uri.parse(current.getSoundUri(context))
                val exists = DefaultRingtoneUris.exists(context, uri)
                // A soundErrorRes of 0 means no error message; otherwise it holds the string
                // resource to show.
                if (exists) soundErrorRes.set(0) else soundErrorRes.set(R.string.audio_file_not_found)
            }
        }
        // When volume is not enabled, the label names the device volume instead of the stored
        // value.
        if (current.isVolumeEnabled) {
            volumeText.set("${context.getString(R.string.title_volume)}: ${VolumeHelper.formatVolume(context, current.volume)}")
        } else {
            volumeText.set("${context.getString(R.string.title_volume)}: ${context.getString(R.string.device_volume)}")
        }
        return Unit
    }
}
