/*
 * Shows one month of a calendar, Hijri or Gregorian depending on a stored setting, along with its
 * event items, through a PrayerViewModel shared with the host activity. setupViews binds the
 * layout, wires the observers and styles the today button. Until the stored event version reaches
 * 4, it also seeds the built-in events in the database before the first draw. loadMonth, onNext
 * and onPrevious change the month held in hijriCalendar; observing that value starts the load of
 * items, and observing hijriEventList draws them. The calendar object is changed in place and the
 * item list is cleared directly, so the LiveData holders are refreshed by hand.
 */
package app.calendar

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import app.adapter2.BaseFragment
import app.calendar2.CalendarHelper
import app.databinding.HijriFragmentBinding
import app.main.background.PrayerViewModel
import calendar.events.CalendarEvent
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijri.IHijriFragment
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import com.skydoves.powermenu.PowerMenuItem
import tint.DrawableTinter
import drawables.IconDrawable
import hijridate.HijriDateUtils
import icons.CalendarIcon
import navigation.MenuItemClickListener
import utils.LiveDataUtils
import prefs.PreferenceStore
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarFragment : BaseFragment<HijriFragmentBinding>(), IHijriFragment {
    override fun getLayoutId(): Int = R.layout.fragment_hijri

    /**
     * Scoped to the host activity, so the month and its items outlive this fragment's view and are
     * shared with other fragments of that activity.
     */
    lateinit var viewModel: PrayerViewModel

    override fun setupViews() {
        registerMenuProvider()
        // With no host activity this throws rather than building a view model.
        val hostActivity = activity ?: throw Exception("Invalid Activity")
        viewModel = ViewModelProvider(hostActivity)[PrayerViewModel::class]

        binding.lifecycleOwner = viewLifecycleOwner
        // The layout receives the fragment and the view model as data-binding variables, and the
        // lifecycle owner lets bound expressions follow LiveData for as long as the view lives.
        binding.fragment = this
        binding.viewModel = viewModel

        // a new month starts the load of its items; loaded items are drawn
        val onMonth = CalendarUpdateLambda(this, 0)
        val onItems = CalendarUpdateLambda(this, 1)
        // Both observers are tied to viewLifecycleOwner, so they are removed with the view and a
        // recreated view adds fresh ones instead of doubling them.
        viewModel.hijriCalendar.observe(viewLifecycleOwner) { onMonth(it) }
        viewModel.hijriEventList.observe(viewLifecycleOwner) { onItems(it) }

        val fabColor = DrawableTinter.getTintColor(requireContext())
        binding.todayButton.apply {
            val icon = IconDrawable(requireContext(), CalendarIcon.ico_today)
            // style the drawable in one batch, redrawing only at the end
            icon.invalidationEnabled = false
            icon.invalidateSelf()
            DrawableTinter.setColorInt(icon, -1)
            PreferenceStore.setSizeRes(icon, R.dimen.ico_size)
            icon.invalidationEnabled = true
            icon.invalidateSelf()
            icon.invalidateSelf()
            setIcon(icon)
            backgroundTintList = ColorStateList.valueOf(fabColor)
            // Tapping the button jumps back to the month containing the current date, clearing any
            // loaded items on the way.
            setOnClickListener {
                loadMonth(Calendar.getInstance())
            }
            extend()
        }

        // The weekday header labels follow the configured week start; see
        // CalendarUtils.getWeekStartLabels.
        viewModel.fastingLabel.value = CalendarUtils.getWeekStartLabels()

        // the built-in events are seeded once; the stored version tells whether that is done
        val eventVersion = PreferenceStore.getInt(key = "create_event_version", defaultValue = 0)
        // Any stored value below 4, including the default 0 on a fresh install, runs the seeding;
        // otherwise the calendar is drawn at once.
        if (eventVersion < 4) {
            // The application context is taken before launching because the coroutine runs in
            // viewModelScope and can finish after this fragment is detached, when requireContext
            // would throw.
            val appContext = requireContext().applicationContext
            viewModel.viewModelScope.launch {
                viewModel.isLoading.value = true
                // While the insert runs, the stored version reads 0; the outcome below then writes
                // either 4 or the value read before.
                PreferenceStore.putInt(key = "create_event_version", value = 0)
                // The list is built and inserted on the IO dispatcher, and the value of this block
                // decides the outcome below.
                val result = withContext(Dispatchers.IO) {
                    val database = AppDatabase.getInstance(appContext)
                    val eventList = mutableListOf<CalendarEvent>()
                    // Each entry pairs a typeCode with a recurrence type; some carry EventDate
                    // lists and some none, and the monthly entries that have dates use month -1.
                    eventList += listOf(
                        CalendarEvent(
                            typeCode = 15,
                            type = "every_month_event",
                        ),
                        CalendarEvent(
                            typeCode = 1,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 1, month = 0)))
                        },
                        CalendarEvent(
                            typeCode = 2,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 9, month = 0)))
                        },
                        CalendarEvent(
                            typeCode = 3,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 10, month = 0)))
                        },
                        CalendarEvent(
                            typeCode = 5,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 1, month = 8)))
                        },
                        CalendarEvent(
                            typeCode = 7,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 11, month = 8)))
                        },
                        CalendarEvent(
                            typeCode = 8,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 21, month = 8)))
                        },
                        CalendarEvent(
                            typeCode = 9,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 1, month = 9)))
                        },
                        CalendarEvent(
                            typeCode = 10,
                            type = "every_year_event",
                        ),
                        CalendarEvent(
                            typeCode = 11,
                            type = "every_year_event",
                        ),
                        CalendarEvent(
                            typeCode = 12,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 9, month = 11)))
                        },
                        CalendarEvent(
                            typeCode = 13,
                            type = "every_year_event",
                        ).apply {
                            setDates(listOf(EventDate(date = 10, month = 11)))
                        },
                        CalendarEvent(
                            typeCode = 14,
                            type = "every_year_event",
                        ).apply {
                            setDates(
                                listOf(
                                    EventDate(date = 11, month = 11),
                                    EventDate(date = 12, month = 11),
                                    EventDate(date = 13, month = 11),
                                ),
                            )
                        },
                        CalendarEvent(
                            typeCode = 16,
                            type = "every_month_event",
                        ).apply {
                            setDates(
                                listOf(
                                    EventDate(date = 13, month = -1),
                                    EventDate(date = 14, month = -1),
                                    EventDate(date = 15, month = -1),
                                ),
                            )
                        },
                        CalendarEvent(
                            typeCode = 17,
                            type = "every_month_event",
                        ).apply {
                            setDates(
                                listOf(
                                    EventDate(date = 14, month = -1),
                                    EventDate(date = 15, month = -1),
                                ),
                            )
                        },
                        CalendarEvent(
                            typeCode = 18,
                            type = "every_week_event",
                        ),
                        CalendarEvent(
                            typeCode = 19,
                            type = "every_week_event",
                        ),
                    )
                    // An exception from insertAll is swallowed and turned into null, which the
                    // branch below reads as failure.
                    try {
                        database.eventDao().insertAll(eventList)
                    } catch (e: Exception) {
                        null
                    }
                }
                if (result != null) {
                    PreferenceStore.putInt(key = "create_event_version", value = 4)
                    // The view may be gone by the time the insert ends, and refreshCalendar
                    // touches the binding, so it runs only while a view exists.
                    if (view != null) refreshCalendar()
                } else {
                    // Writing back the earlier version keeps the check above true, so the next
                    // setupViews tries the seeding again.
                    PreferenceStore.putInt(key = "create_event_version", value = eventVersion)
                    Toast.makeText(appContext, R.string.error_message, Toast.LENGTH_SHORT)
                        .show()
                }
                // Cleared on both paths, after the outcome has been recorded.
                viewModel.isLoading.value = false
            }
        } else {
            refreshCalendar()
        }
    }

    /**
     * Makes the month and header visible. If the view model still holds items and a month, as
     * after a view recreation, it redraws from them; otherwise it loads the current month and the
     * notifications from scratch.
     */
    fun refreshCalendar() {
        binding.monthLayout.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
        if (!viewModel.hijriEventList.value.isNullOrEmpty()) {
            val hijriCalendar = viewModel.hijriCalendar.value
            if (hijriCalendar != null) {
                showMonthHeader(hijriCalendar)
                LiveDataUtils.refresh(viewModel.hijriEventList)
            }
        } else {
            loadMonth(Calendar.getInstance())
            viewModel.loadNotifications(requireContext())
        }
    }

    /**
     * Writes two titles for the month into the view model: the month name followed by the printed
     * year, and the title built by CalendarHelper.
     */
    fun showMonthHeader(hijriCalendar: CoolCalendar) {
        val monthName = hijriCalendar.getMonthName(requireContext())
        val year = hijriCalendar.printYear(requireContext())
        viewModel.fastingDays.value = "$monthName $year"
        viewModel.fastingStatus.value = CalendarHelper.getMonthYearTitle(requireContext(), hijriCalendar)
    }

    /**
     * Turns a Gregorian date into the first day of the month to show and stores it in
     * hijriCalendar, whose observer then starts loading that month's items. The old items are
     * cleared in place first.
     */
    fun loadMonth(today: Calendar) {
        viewModel.hijriEventList.value?.clear()
        val hijriCalendar =
            if (PreferenceStore.getInt(key = "mc", defaultValue = 0) != 1) {
                HijriDateUtils.toHijriFromGregorian(today)
            } else {
                CoolCalendar("gregorian", today)
            }
        val maghribMillis = CalendarUtils.getMaghribTimeMillis(requireContext())
        viewModel.lastCheckedTime = maghribMillis
        viewModel.wasHijriAtMaghrib = CalendarUtils.isHijriAtMaghrib(viewModel.lastCheckedTime)
        // after maghrib the hijri date already belongs to the next day
        if (viewModel.wasHijriAtMaghrib && hijriCalendar.type == "hijri") {
            // The shift applies only to Hijri calendars and happens before dayOfMonth is set to 1,
            // because the shifted date decides which month is shown: on a month's last evening
            // after maghrib, that date already lies in the following month.
            hijriCalendar.plusDays(1)
        }
        // Pinning day 1 makes the stored value stand for a whole month, which onNext and
        // onPrevious then move one month at a time.
        hijriCalendar.dayOfMonth = 1
        viewModel.hijriCalendar.value = hijriCalendar
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the overflow action is handled here; every other item returns false so another
        // handler can take it.
        if (menuItem.itemId == R.id.action_calendar_more) {
            val menuItems =
                listOf(
                    PowerMenuItem(getString(R.string.set_first_week)),
                    PowerMenuItem(getString(R.string.add_follow_holidays)),
                    PowerMenuItem(getString(R.string.add_new_event)),
                    PowerMenuItem(getString(R.string.set_week_start)),
                    PowerMenuItem(getString(R.string.setting_event)),
                    PowerMenuItem(getString(R.string.google_calendar)),
                )
            val popupMenu = PreferenceStore.getPowerMenu(requireContext(), viewLifecycleOwner, menuItems)
            popupMenu.setOnMenuItemClickListener(MenuItemClickListener(this, 21))
            // The popup is shown only when the host is MainActivity, anchored to the view found
            // under anchorView() with the action's id; otherwise it is built but not shown, yet
            // the item still counts as handled.
            if (activity is MainActivity) {
                val mainActivity = activity as MainActivity?
                popupMenu.showAsDropDown(mainActivity?.anchorView()?.findViewById<View>(R.id.action_calendar_more))
            }
            return true
        }
        return false
    }

    override fun onNext() {
        // Nothing happens before a first month has been loaded.
        val hijriCalendar = viewModel.hijriCalendar.value ?: return
        hijriCalendar.plusMonths(1)
        viewModel.hijriEventList.value?.clear()
        // Changing the held object in place does not notify observers, so after the stale items
        // are cleared the holder is refreshed explicitly to start loading the new month.
        LiveDataUtils.refresh(viewModel.hijriCalendar)
    }

    override fun onPrevious() {
        val hijriCalendar = viewModel.hijriCalendar.value ?: return
        hijriCalendar.minusMonths(1)
        viewModel.hijriEventList.value?.clear()
        // Same steps as onNext, one month back.
        LiveDataUtils.refresh(viewModel.hijriCalendar)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshHijriState(requireContext())
    }

    /**
     * Created with the fragment, before any view exists, so onViewStateRestored can hand these
     * same instances to restored dialogs.
     */
    internal val calendarViewListener = CalendarSelectListener(this)
    internal val weekStartListener = StartDayDialogListener(this)

    /**
     * After recreation, dialogs shown earlier come back from the activity's fragment manager
     * without their listeners; each is found by its tag and given this fragment's listener again,
     * and a missing activity or dialog is skipped.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val calendarViewDialog =
            activity?.supportFragmentManager
                ?.findFragmentByTag("CALENDAR_VIEW") as SingleChoiceDialog?
        calendarViewDialog?.setListener(calendarViewListener)
        val weekStartDialog =
            activity?.supportFragmentManager
                ?.findFragmentByTag("WEEK_START") as SingleChoiceDialog?
        weekStartDialog?.setListener(weekStartListener)
    }
}
