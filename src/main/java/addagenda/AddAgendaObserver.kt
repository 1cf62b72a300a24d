/*
 * Keeps the add-agenda screen in step with an observed value: with case index 0 it takes an agenda
 * item and fills the view model and bound views, and with any other index it takes a string id and
 * passes it to the activity's updateSound. For an agenda, it first refreshes the weekday flags,
 * the alarm and lock flags, the summary, and the sound and volume labels from the view model's
 * current agenda. The first agenda call, gated by the activity's initialized flag, wires adapters,
 * listeners and icons and posts a delayed task. Later calls only resync the switches, hide the
 * keyboard and move focus. Every agenda call then resets the schedule type, date, interval, alert
 * type and lock icon from the item.
 */
package addagenda

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.SimpleAdapter
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.LocationHelper
import com.welnetro.ahisab.helpers.MediaUtils
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.databinding.AddAgendaBinding
import icons.CalendarIcon
import drawables.IconDrawable
import app.icons.size.IconSizes
import tint.DrawableTinter
import app.prayer2.PrayerNames
import model.AgendaItem
import alarm.AlarmScheduler
import shared.FocusListener
import tasks.PurchaseActivityTask
import app.theme.ThemeManager
import java.util.Calendar

/**
 * caseIndex is fixed at construction and picks the branch on every call: 0 expects AgendaItem
 * values, and any other value expects String ids.
 */
class AddAgendaObserver(private val activity: AddAgendaActivity, private val caseIndex: Int) : Function1<Any?, Unit> {
	override fun invoke(item: Any?) {
		when (caseIndex) {
			0 -> {
    // The cast throws ClassCastException if the value is not an AgendaItem, so index 0 must only
    // be used with agenda values.
    val agenda = item as AgendaItem

                // The flag and label updates below read the view model's current agenda, not the
                // item passed in, and are skipped entirely when that value is null.
                activity.viewModel.agendaLiveData.value?.let { schedule ->
                    //week
                    if (schedule.getScheduleTypeSafe().contains("rday")) {
                        val gson = Gson()
                        val listType = object : TypeToken<MutableList<Int?>?>() {}.type
                        val listFromGson: MutableList<Int> = ArrayList()
                        // A null or empty days string leaves the list empty, which triggers the
                        // all-week default below.
                        if (schedule.days != null && schedule.days!!
                                .isNotEmpty()
                        )
                            listFromGson.addAll(gson.fromJson(schedule.days, listType))

                        //initial value
                        if (listFromGson.isEmpty()) {
                            // An empty selection means every day: indexes 0 to 6 are added and the
                            // JSON is written back into schedule.days, so the view model's agenda
                            // itself is changed here.
                            listFromGson.add(0)
                            listFromGson.add(1)
                            listFromGson.add(2)
                            listFromGson.add(3)
                            listFromGson.add(4)
                            listFromGson.add(5)
                            listFromGson.add(6)
                        }

                        // Json from the object ArrayList
                        val json: String? = gson.toJson(listFromGson)
                        json?.let {
                            schedule.days = it

                            // Each flag is true when its digit appears anywhere in the JSON text;
                            // for "[1,3]" only day1 and day3 become true.
                            activity.viewModel.day0.set(
                                it.contains("0")
                            )
                            activity.viewModel.day1.set(
                                it.contains("1")
                            )
                            activity.viewModel.day2.set(
                                it.contains("2")
                            )
                            activity.viewModel.day3.set(
                                it.contains("3")
                            )
                            activity.viewModel.day4.set(
                                it.contains("4")
                            )
                            activity.viewModel.day5.set(
                                it.contains("5")
                            )
                            activity.viewModel.day6.set(
                                it.contains("6")
                            )
                        }
                    }

                    // Type 1 marks an alarm and timeMode 2 marks a fixed time, matching the third
                    // time-mode entry; both flags are set again on each call.
                    activity.viewModel.isAlarm.set(schedule.type == 1)
                    activity.viewModel.isTimeLocked.set(schedule.timeMode == 2)
                    activity.viewModel.updateTimeLabel(activity)

                    activity.viewModel.summary.set(
                        AlarmScheduler.getScheduleSummary(
                            activity,
                            schedule
                        )
                    );

                    // Label priority is silent, then the default tone, then the custom file's
                    // name; soundError holds 0 for no error, or the string resource id of the
                    // message to show.
                    if (schedule.isSilent) {
                        activity.viewModel.soundLabel.set(activity.getString(R.string.silent))
                        activity.viewModel.soundError.set(0)
                    } else {
                        if (schedule.isToneDefault) {
                            activity.viewModel.soundLabel.set(activity.getString(R.string.sound_default))
                            activity.viewModel.soundError.set(0)
                        } else {
                            activity.viewModel.soundLabel.set(MediaUtils.getFileNameWithoutExtension(activity, Uri.parse(schedule.toneUri)))

                            // An unavailable custom tone keeps its file name as the label but sets
                            // the audio-file-not-found error.
                            if (DefaultRingtoneHelper.isAvailable(
                                    activity, Uri.parse(schedule.toneUri)
                                )
                            )
                                activity.viewModel.soundError.set(0)
                            else
                                activity.viewModel.soundError.set(R.string.audio_file_not_found)
                        }
                    }

                    // The label reads the total text, ": ", then either the custom volume
                    // formatted by AdhanHelper.decimal or the default-value text.
                    if (schedule.isCustomVolume)
                        activity.viewModel.customLabel.set(activity.getString(R.string.total) + ": " + AdhanHelper.decimal(activity, schedule.volume))
                    else
                        activity.viewModel.customLabel.set(activity.getString(R.string.total) + ": " + activity.getString(R.string.default_value))
                }

                val binding = activity.binding as AddAgendaBinding
                // Adapters and listeners are attached only on the first agenda call, because text
                // watchers added again on each update would pile up and all fire.
                if (!activity.initialized) {
                    activity.initialized = true
                    // The content appears only once the first agenda has arrived, and
                    // PurchaseActivityTask with index 18 is posted on the main looper 1000 ms
                    // later, once per activity.
                    binding.layoutContent.visibility = View.VISIBLE

                    // deferred task on the activity after one second
                    Handler(Looper.getMainLooper()).postDelayed(
                        PurchaseActivityTask(activity, 18),
                        1000
                    )

                    binding.etLabel.addTextChangedListener(AgendaInputWatcher(activity, 0))
                    binding.etTime.addTextChangedListener(AgendaInputWatcher(activity, 1))
                    binding.etTime.onFocusChangeListener = FocusListener(activity, 3)

                    // Entry order once, repeat-day, everyday matches the three labels chosen from
                    // the schedule type text further down.
                    binding.ddScheduleType.setAdapter(
                        ArrayAdapter(
                            activity,
                            android.R.layout.simple_dropdown_item_1line,
                            android.R.id.text1,
                            arrayOf(
                                activity.getString(R.string.once),
                                activity.getString(R.string.repeat_day),
                                activity.getString(R.string.everyday)
                            )
                        )
                    )
                    binding.ddScheduleType.onItemClickListener =
                        DropDownItemClickListener(activity, 0)

                    // The date icon is tinted with the accent color, unlike the icons from
                    // themedIcon; size and color are set while invalidation is off, then it is
                    // switched back on and the drawable invalidated.
                    val calendarIcon = IconDrawable(activity, CalendarIcon.ico_calendar)
                    calendarIcon.invalidationEnabled = false
                    calendarIcon.invalidateSelf()
                    IconSizes.setSizeRes(calendarIcon, R.dimen.ico_size_medium)
                    calendarIcon.setIconColor(DrawableTinter.getAccentColor(activity))
                    calendarIcon.invalidationEnabled = true
                    calendarIcon.invalidateSelf()
                    calendarIcon.invalidateSelf()
                    binding.tilDate.startIconDrawable = calendarIcon
                    binding.tilDate.isEndIconVisible = false

                    binding.etDate.setOnClickListener(
                        ClickListener(
                            activity,
                            4
                        )
                    )

                    // One row per alert type, each a map whose "title" and "sum" keys the
                    // SimpleAdapter binds to text1 and text2 of item_alert_type.
                    val listDataHeader: MutableList<HashMap<String, String?>> = ArrayList()
                    val ___title = arrayOf(
                        activity.getString(R.string.notification),
                        activity.getString(R.string.alarm)
                    )
                    // The alarm description joins three lines: the silence timeout, taken from the
                    // device's timeout options at the session's prayer mode index, the snooze
                    // length in minutes, and the buttons hint.
                    val ___desc = arrayOf(
                        activity.getString(R.string.tray_notification_desc),
                        activity.getString(R.string.silence_after) + " " +
                                DeviceUtils.getTimeoutOptions(activity)[SessionManager.getPrayerMode()]
                                + "\n" +
                                activity.getString(R.string.snooze_length) + " " +
                                AdhanHelper.formatMinutes(
                                    activity,
                                    SessionManager.getSnoozeLength(),
                                    false
                                ) + "\n" +
                                activity.getString(R.string.use_buttons_info)
                    )

                    // Index a pairs each title with its description, so both arrays must keep the
                    // same length.
                    for (a in ___title.indices) {
                        val map = HashMap<String, String?>()
                        map["title"] = ___title[a]
                        map["sum"] = ___desc[a]
                        listDataHeader.add(map)
                    }

                    binding.ddAlertType.setAdapter(
                        SimpleAdapter(
                            activity, listDataHeader, R.layout.item_alert_type,
                            arrayOf("title", "sum"), intArrayOf(
                                R.id.text1,
                                R.id.text2
                            )
                        )
                    )
                    binding.ddAlertType.onItemClickListener =
                        DropDownItemClickListener(activity, 1)

                    val snoozeData =
                        arrayOf(
                            activity.getString(R.string.before),
                            activity.getString(R.string.after),
                            activity.getString(R.string.fixed_time)
                        )
                    binding.ddTimeMode.setAdapter(
                        ArrayAdapter(
                            activity,
                            android.R.layout.simple_dropdown_item_1line,
                            android.R.id.text1,
                            snoozeData
                        )
                    )
                    binding.ddTimeMode.onItemClickListener =
                        DropDownItemClickListener(activity, 2)

                    // Positions before, after and fixed time line up with timeMode 0, 1 and 2, so
                    // timeMode indexes the array directly; a timeMode of 2 shows fixed time, and
                    // any value outside 0 to 2 throws.
                    binding.ddTimeMode.setText(
                        snoozeData[agenda.timeMode],
                        false
                    )

                    // Ten prayer entries from imsak to qiyam; the text shown is taken from
                    // PrayerNames for the agenda's prayerName, not from a list position.
                    binding.ddPrayer.setAdapter(
                        ArrayAdapter(
                            activity,
                            android.R.layout.simple_dropdown_item_1line,
                            android.R.id.text1,
                            arrayOf(
                                activity.getString(R.string.imsak),
                                activity.getString(R.string.fajr),
                                activity.getString(R.string.shuruq),
                                activity.getString(R.string.duha),
                                activity.getString(R.string.duhr),
                                activity.getString(R.string.asr),
                                activity.getString(R.string.maghrib),
                                activity.getString(R.string.isha),
                                activity.getString(R.string.midnight),
                                activity.getString(R.string.qiyam)
                            )
                        )
                    )
                    binding.ddPrayer.onItemClickListener =
                        DropDownItemClickListener(activity, 3)

                    binding.ddPrayer.setText(
                        PrayerNames.getName(
                            activity,
                            agenda.prayerName
                        ), false
                    )

                    val calendarLeadTimeIcon = themedIcon(CalendarIcon.ico_clock)
                    binding.tilTime.startIconDrawable = calendarLeadTimeIcon

                    val calendarNotesIcon = themedIcon(CalendarIcon.ico_note)
                    binding.tilNote.startIconDrawable = calendarNotesIcon

                    val calendarSoundIcon = themedIcon(CalendarIcon.ico_speaker)
                    binding.tilSound.startIconDrawable = calendarSoundIcon

                    binding.switchVibrate.setOnCheckedChangeListener(
                        CheckedChangeListener(
                            activity,
                            1
                        )
                    )
                    binding.switchInsistent.setOnCheckedChangeListener(
                        CheckedChangeListener(
                            activity,
                            0
                        )
                    )
                    binding.switchActive.setCheckedImmediately(agenda.isActive)

                    binding.rowSound.setOnClickListener(
                        ClickListener(
                            activity,
                            0
                        )
                    )
                    binding.rowCustomValue.setOnClickListener(
                        ClickListener(
                            activity,
                            2
                        )
                    )
                    binding.rowDays.setOnClickListener(
                        ClickListener(
                            activity,
                            3
                        )
                    )

                    // In alarm mode vibrate and insistent are forced on whatever the agenda saved;
                    // for notifications they follow isVibrate and isKeepRinging.
                    if (activity.viewModel.isAlarm.get()) {
                        binding.switchVibrate.setCheckedImmediately(true)
                        binding.switchInsistent.setCheckedImmediately(true)
                    } else {
                        binding.switchVibrate.setCheckedImmediately(agenda.isVibrate)
                        binding.switchInsistent.setCheckedImmediately(agenda.isKeepRinging)
                    }

                    // The vibrate warning appears only on the first call, only for a vibrating
                    // notification, and only when DeviceUtils reports the device needs it.
                    if (!activity.viewModel.isAlarm.get()) {
                        if (agenda.isVibrate) {
                            if (DeviceUtils.needsWarning(activity))
                                LocationHelper.showMessage(activity, R.string.vibrate_warning)
                        }
                    }
                } else {
                    // Later calls apply the same switch rule through isChecked rather than
                    // setCheckedImmediately.
                    if (activity.viewModel.isAlarm.get()) {
                        binding.switchVibrate.isChecked = true
                        binding.switchInsistent.isChecked = true
                    } else {
                        binding.switchVibrate.isChecked = agenda.isVibrate
                        binding.switchInsistent.isChecked = agenda.isKeepRinging
                    }

                    // The keyboard is hidden using the focused view's window token, or a new
                    // unattached view's when nothing has focus; focus then moves from the note
                    // field to the content layout.
                    val imm: InputMethodManager? =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow((activity.currentFocus?: View(activity)).windowToken, 0)

                    binding.etNote.clearFocus()
                    binding.layoutContent.requestFocus()
                }

                // when(true) takes the first matching branch, so a type containing "once" wins
                // over "rday", and a type matching neither shows everyday.
                binding.ddScheduleType.setText(
                    activity.getString(
                        when (true) {
                            agenda.getScheduleTypeSafe().contains("once") -> R.string.once
                            agenda.getScheduleTypeSafe().contains("rday") -> R.string.repeat_day
                            else -> R.string.everyday
                        }
                    ), false
                )

                val cal = agenda.startCalendar

                val agendaDate = AdhanHelper.decimal(activity, cal[Calendar.DATE])

                // Calendar.MONTH is zero-based, so 0 maps to January and 11 to December; any other
                // value throws ArrayIndexOutOfBoundsException.
                val month = cal[Calendar.MONTH]
                val monthStr = when (month) {
                    0 -> activity.getString(R.string.january)
                    1 -> activity.getString(R.string.february)
                    2 -> activity.getString(R.string.march)
                    3 -> activity.getString(R.string.april)
                    4 -> activity.getString(R.string.may)
                    5 -> activity.getString(R.string.june)
                    6 -> activity.getString(R.string.july)
                    7 -> activity.getString(R.string.august)
                    8 -> activity.getString(R.string.september)
                    9 -> activity.getString(R.string.october)
                    10 -> activity.getString(R.string.november)
                    11 -> activity.getString(R.string.december)
                    else -> throw ArrayIndexOutOfBoundsException(month)
                }

                // The date text combines the day number formatted by AdhanHelper.decimal with the
                // month name; day 5 of month 2 passes the formatted 5 and the March string.
                binding.etDate.setText(AdhanHelper.formatDateMonth(activity, agendaDate, monthStr))

                // The time field shows the agenda's intervalDays, formatted the same way as the
                // date number.
                val sTime = AdhanHelper.decimal(activity, agenda.intervalDays)

                binding.etTime.setText(sTime)

                // Type 0 shows notification and the bell icon below; any other type shows alarm
                // and the alarm icon.
                if (agenda.type == 0) {
                    binding.ddAlertType.setText(
                        activity.getString(R.string.notification),
                        false
                    )
                } else {
                    binding.ddAlertType.setText(
                        activity.getString(R.string.alarm),
                        false
                    )
                }

                val calendarNoticeIcon = themedIcon(
                    if (agenda.type == 0) CalendarIcon.ico_bell else CalendarIcon.ico_alarm
                )
                binding.tilAlertType.startIconDrawable = calendarNoticeIcon

                // The lock icon is set only for timeMode 2 and cleared otherwise, so a mode change
                // never leaves an old lock icon behind.
                if (agenda.timeMode == 2) {
                    val calendarLockIcon = themedIcon(CalendarIcon.ico_clock_lock)
                    binding.tilTimeLock.startIconDrawable = calendarLockIcon
                } else {
                    binding.tilTimeLock.startIconDrawable = null
                }
			}
			else -> {
    // Any non-zero index takes this branch; the value must be a String or the cast throws, and
    // updateSound receives it with false.
    val id = item as String

                activity.updateSound(id, false)
			}
		}
	}

	// Icon drawable with the shared icon size and the theme's icon tint
	private fun themedIcon(icon: CalendarIcon): IconDrawable {
		val drawable = IconDrawable(activity, icon)
		drawable.invalidationEnabled = false
		drawable.invalidateSelf()
		IconSizes.setSizeRes(drawable, R.dimen.ico_size_medium)
		DrawableTinter.setColorInt(drawable, ThemeManager.getInstance().colors.iconColors.defaultColor)
		// Invalidation is switched back on only after both size and tint are applied, then the
		// drawable is invalidated.
		drawable.invalidationEnabled = true
		drawable.invalidateSelf()
		drawable.invalidateSelf()
		return drawable
	}
}
