/*
 * Holds the add-agenda form state: the edited AgendaItem in LiveData, plus data-binding
 * observables for labels and toggles. A second set of names (day0 to day6, isAlarm, isTimeLocked,
 * summary, soundLabel, soundError, customLabel) points at the same observable objects, so setting
 * day0 also flips showSoundOption. The loading code first fills agendaLiveData with a stored
 * reminder or with createDefaultSettings. Click and text handlers then change the item in place
 * and call LiveDataUtils.refresh or updateTimeLabel.
 */
package addagenda

import alarm.AlarmScheduler
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.AgendaItem
import utils.LiveDataUtils
import java.util.ArrayList

class AddAgendaViewModel : ViewModel() {
    
    /**
     * Item being edited; handlers change its fields in place and then pass this LiveData to
     * LiveDataUtils.refresh.
     */
    @JvmField
    val agendaLiveData = MutableLiveData<AgendaItem?>()
    @JvmField
    val hasReminder = ObservableBoolean()
    /**
     * Starts as a single space, not null; updateTimeLabel replaces it with the next reminder's
     * date text.
     */
    @JvmField
    val subtitle = MutableLiveData<String?>(" ")

    
    @JvmField
    val startDate = ObservableField<String>()
    @JvmField
    val endDate = ObservableField<String>()
    @JvmField
    val repeatLabel = ObservableField<Int>()
    @JvmField
    val reminderLabel = ObservableField<Int>()
    @JvmField
    val locationLabel = ObservableField<String>()
    
    @JvmField
    val showRepeatOption = ObservableBoolean()
    @JvmField
    val showReminderOption = ObservableBoolean()
    @JvmField
    val showSoundOption = ObservableBoolean()
    @JvmField
    val showNoteOption = ObservableBoolean()
    @JvmField
    val showLocationOption = ObservableBoolean()
    @JvmField
    val showAllDayOption = ObservableBoolean()
    @JvmField
    val showEndTimeOption = ObservableBoolean()
    
    @JvmField
    val notifyEnabled: ObservableBoolean = ObservableBoolean()
    @JvmField
    val vibrateEnabled: ObservableBoolean = ObservableBoolean()

    /**
     * The form's state (AddAgendaObserver): repeat days 0 (Sunday) to 6, alarm type, fixed time.
     * Each is the same object as the field above that AddAgendaBinding2 reads.
     */
    @JvmField
    val day0 = showSoundOption
    @JvmField
    val day1 = showNoteOption
    @JvmField
    val day2 = showLocationOption
    @JvmField
    val day3 = showAllDayOption
    @JvmField
    val day4 = showEndTimeOption
    @JvmField
    val day5 = notifyEnabled
    @JvmField
    val day6 = vibrateEnabled
    @JvmField
    val isAlarm = showRepeatOption
    @JvmField
    val isTimeLocked = showReminderOption

    /** Texts of the form: schedule summary, sound name, its error (a string resource, 0 none), volume. */
    @JvmField
    val summary = startDate
    @JvmField
    val soundLabel = endDate
    @JvmField
    val soundError = reminderLabel
    @JvmField
    val customLabel = locationLabel
    
    
    /**
     * Epoch millis of the next alarm found by updateTimeLabel; stays 0 until one has been found.
     */
    var alarmTimeMillis: Long = 0L
    /**
     * Current time at the moment alarmTimeMillis was last set, written in the same step.
     */
    var updatedAtMillis: Long = 0L
    
    
    /**
     * Builds a new item from fixed values; agendaLoadLambda uses it when no id is given or no
     * stored reminder comes back.
     */
    fun createDefaultSettings(): AgendaItem {
        return AgendaItem().apply {
            applyRepeatType("once")
            type = 0
            offsetHours = 0
            offsetMinutes = 30
            timeMode = 0
            prayerName = "maghrib"
            isActive = true
            isVibrate = false
            isKeepRinging = false
            isCustomVolume = false
            volume = 4
            alarmTime = -1L
            exactTime = 9.0
            repeatInterval = 2
            // Applies the repeat type again, now reading scheduleTypeSafe after repeatInterval = 2
            // and the other fields are set; the first call used the literal "once".
            applyRepeatType(scheduleTypeSafe)
            
        }
    }
    
    
    /**
     * Asks AlarmScheduler for the next occurrence of the current item; when there is one, it
     * stores that time, the time of the calculation and a date text as subtitle. With no item or
     * no next calendar, nothing changes.
     */
    fun updateTimeLabel(ctx: Context) {
        (agendaLiveData.value as? AgendaItem)?.let {
            // Next alarm time of the agenda
            val startDateObj = AlarmScheduler.getNextCalendar(ctx, it)
            startDateObj?.apply {
                alarmTimeMillis = timeInMillis
                updatedAtMillis = System.currentTimeMillis()
                subtitle.value = AlarmScheduler.getReminderDateText(ctx, this, true)
            }
        }
    }
    
    
    /**
     * Toggles one day index in the item's JSON day list: an index already present is removed and a
     * missing one is added. For example, "[1,3]" with index 3 gives "[1]", and with index 5 gives
     * "[1,3,5]".
     */
    fun repeatDaysClicked(index: Int) {
        (agendaLiveData.value as? AgendaItem)?.let {
            
            // The selected days are stored as a JSON list of day indexes
            val jsonText = it.days
            
            val gSon = Gson()
            
            val activeDays = object : TypeToken<ArrayList<Int>>() {
            }.type
            
            var activeDaysList: ArrayList<Int> = gSon.fromJson(jsonText, activeDays)
            
            if (activeDaysList.contains(index)) {
                activeDaysList.remove(index)
            } else {
                activeDaysList.add(index)
            }
            
            
            // Emptying the list turns repeat off, but adding a day back does not turn it on again
            // here.
            if (activeDaysList.isEmpty()) {
                it.isRepeat = false
            }
            
            it.days = gSon.toJson(activeDaysList).toString()
        }
        // Runs even when there is no item.
        LiveDataUtils.refresh(agendaLiveData)
    }
    
}
