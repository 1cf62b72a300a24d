/*
 * Shows one month of day rows in a list, with a dropdown header for choosing a month, a range text
 * below it and a floating button. setupBinding connects the list adapter to the view model's row
 * LiveData. On a fresh start it fills 31 placeholder rows and calls setCalendar, which pins the
 * calendar to day 1, redraws the header and padding, and then asks the view model to load the
 * month. updateMonthHeader builds its month list from the shown month plus each month of the other
 * calendar system that the shown days fall into. The action bar title shows a stored location name
 * or formatted coordinates, and is rebuilt when a session-wide change event arrives.
 */
package com.welnetro.ahisab.monthly

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.global.NpaLinearLayoutManager
import app.databinding.ActionFormBaseBinding
import app.ui.listeners.ObservedDataHandler
import hijridate.HijriDateUtils.toGregorian
import hijridate.HijriDateUtils.toHijri
import icons.CalendarIcon
import drawables.IconDrawable
import widget.editor.ui.ItemClickListener
import app.location2.CoordinateFormatter
import app.monthly.MonthlyAdapter
import app.monthly.MonthlyClickListener
import app.monthly.MonthlyViewModel
import app.agenda.FunctionObserver
import org.greenrobot.eventbus.Subscribe
import receiver.TimeTickReceiver
import prefs.PreferenceStore
import app.theme.ThemeManager
import tint.DrawableTinter
import utils.LiveDataUtils
import java.util.Calendar

class MonthlyActivity : BaseBindingActivity() {

    /**
     * Holds the month rows, calendar, loading flag and last-update time. Because it comes from
     * viewModels() it outlives configuration changes, so setupBinding checks for existing rows
     * before building anything.
     */
    val viewModel: MonthlyViewModel by viewModels()

    override fun getLayoutResId() = R.layout.activity_montly

    override fun setupBinding(savedInstanceState: Bundle?) {
        (binding as ActionFormBaseBinding).viewModel = viewModel

        // The adapter is created per setupBinding call and reaches the data only through the
        // observer below.
        val monthlyAdapter = MonthlyAdapter(this)
        (binding as ActionFormBaseBinding).rvMonthly.apply {
            layoutManager = NpaLinearLayoutManager(RecyclerView.VERTICAL)
            adapter = monthlyAdapter
            prepare()
            setHasFixedSize(true)
        }

        // Rows flow to the adapter through this observer, which is tied to this activity's
        // lifecycle.
        viewModel.monthRowsLiveData.observe(
            this,
            FunctionObserver(12, ObservedDataHandler(12, monthlyAdapter, this))
        )

        (binding as ActionFormBaseBinding).inputLayout.apply {
            boxStrokeWidth = this@MonthlyActivity.resources.getDimensionPixelSize(R.dimen.stroke_thick)
        }

        (binding as ActionFormBaseBinding).menu.setTextColor(
            ThemeManager.contrastColor(
                ThemeManager.getInstance().colors.primaryColor
            )
        )

        (binding as ActionFormBaseBinding).cancelButton.setOnClickListener(MonthlyClickListener(this, 0))
        (binding as ActionFormBaseBinding).confirmButton.setOnClickListener(MonthlyClickListener(this, 1))

        // Each of the cancel, confirm and floating buttons gets its own MonthlyClickListener, told
        // apart by the integer passed with the activity.
        val todayIcon = IconDrawable(this, CalendarIcon.ico_today)
        (binding as ActionFormBaseBinding).fab.apply {
            icon = todayIcon
            backgroundTintList = ColorStateList.valueOf(DrawableTinter.getAccentColor(this@MonthlyActivity))
            setOnClickListener(MonthlyClickListener(this@MonthlyActivity, 2))
        }

        // Placeholders are built only when there are no rows and no load is running. After a
        // rotation the view model still holds rows, so the else branch only redraws the header,
        // padding and list.
        if (viewModel.monthRowsLiveData.value.isNullOrEmpty() && !viewModel.isLoading.get()) {
            //Baris kosong untuk tanggal 1 sampai 31
            val emptyMonthList = (1..31).map {
                // Each placeholder carries its day number 1..31, false flags, zeros for the
                // integers and -1.0 for every double, so the list shows 31 lines before real data
                // arrives.
                MonthlyRowData(
                    it, false, 0, 0, 0, 0, 0, 0,
                    -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0,
                    false
                )
            }
            viewModel.monthRowsLiveData.value = ArrayList(emptyMonthList)
            // Starts from the current Gregorian date; setCalendar moves it to day 1 and starts the
            // load.
            setCalendar(CoolCalendar("gregorian", Calendar.getInstance()))
        } else {
            updateMonthHeader()
            updateBottomPadding()
            LiveDataUtils.refresh(viewModel.monthRowsLiveData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //Memuat Menu
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_monthly, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun setupActionBar() {
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            // Title rule: with static data the title is AgendaUtils.locationName; otherwise it is
            // the stored "nama_lokasi" string, or the formatted latitude and longitude when that
            // string is empty. onEventMainThread repeats the same rule.
            this?.title =
                if (AgendaUtils.useStaticData) {
                    AgendaUtils.locationName
                } else {
                    val locationName: String = PreferenceStore.getString("nama_lokasi", "")
                    if (locationName.isEmpty()) {
                        CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude)
                    } else {
                        locationName
                    }
                }
        }
    }

    //Handling klik menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.monthly_fullscreen -> {
                val intent = Intent(this, MonthlyFullscreenActivity::class.java)
                // A Hijri month is turned into its Gregorian date first, as updateBottomPadding does.
                val start = if (viewModel.calendar.type == "hijri") toGregorian(viewModel.calendar) else viewModel.calendar
                // Sent as Gregorian epoch milliseconds under a key that MonthlyFullscreenActivity
                // reads back, so the two key strings must stay equal.
                intent.putExtra("start_calendar_time_in_millis", start.toCalendar().timeInMillis)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean {
        val fullscreenItem = menu.findItem(R.id.monthly_fullscreen)
        // The icon is rebuilt each time the menu is prepared, so its color follows the current
        // theme's primary color.
        var drawable = IconDrawable(this, CalendarIcon.ico_fullscreen)
        //Nonaktifkan invalidasi selama ikon diatur
        drawable.invalidationEnabled = false
        drawable.invalidateSelf()
        drawable.setIconColor(ThemeManager.getInstance().colors.primaryColor)
        drawable.applySize(R.dimen.ico_size)
        drawable.invalidationEnabled = true
        drawable.invalidateSelf()
        drawable.invalidateSelf()
        fullscreenItem.icon = drawable
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * This sets day 1 on the object the caller passed in, not on a copy. The header and padding
     * are refreshed before loadMonth, so they already match the new month while rows load.
     */
    fun setCalendar(coolCalendar: CoolCalendar) {
        coolCalendar.dayOfMonth = 1
        viewModel.calendar = coolCalendar
        updateMonthHeader()
        updateBottomPadding()
        viewModel.loadMonth(this)
    }

    /**
     * For the current month the button shrinks and the list keeps only the bottom inset. For any
     * other month the button extends and the list gets an extra fab_size_large of bottom padding,
     * so the last rows can scroll past the wider button.
     */
    fun updateBottomPadding() {
        // A Hijri calendar is converted first because today's month and year come from a Gregorian
        // Calendar.
        val gregorianCal = if (viewModel.calendar.type == "hijri") {
            toGregorian(viewModel.calendar)
        } else {
            viewModel.calendar
        }
        val isCurrentMonth = Calendar.getInstance().let {
            it[Calendar.MONTH] == gregorianCal.monthOfYear &&
                    it[Calendar.YEAR] == gregorianCal.year
        }
        if (isCurrentMonth) {
            (binding as ActionFormBaseBinding).rvMonthly.setPadding(
                0,
                0,
                0,
                bottomInsetFromRoot
            )
            (binding as ActionFormBaseBinding).fab.shrink()
        } else {
            (binding as ActionFormBaseBinding).rvMonthly.setPadding(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.fab_size_large) + bottomInsetFromRoot
            )
            (binding as ActionFormBaseBinding).fab.extend()
        }
    }

    //Update header box bulan
    fun updateMonthHeader() {
        // Index 0 of monthCals is always the shown month. Later entries are months of the other
        // system, starting from the converted date of the shown calendar.
        val currentCal = viewModel.calendar
        val monthCals = mutableListOf<CoolCalendar>().apply {
            add(currentCal) // masukkan month pertama langsung
        }
        val selectedMonthYear = mutableListOf<Int>()

        // Generate daftar bulan dari semua hari
        // tambahkan hanya kalau MONTH berbeda
        var cal = if (currentCal.type == "gregorian") toHijri(currentCal) else toGregorian(
            currentCal
        )

        // The walk covers as many days as the shown month has and adds a converted month the first
        // time its monthOfYear appears. Example: a 30-day Gregorian month that spans two Hijri
        // months yields [Gregorian month, Hijri A, Hijri B].
        for (day in 1..currentCal.maxDaysOfMonth) {
            if (!selectedMonthYear.contains(cal.monthOfYear)) {
                selectedMonthYear.add(cal.monthOfYear)
                // The entry is cloned because plusDays keeps advancing cal itself.
                monthCals.add(cal.clone() as CoolCalendar)
            }

            // geser ke hari berikutnya
            cal.plusDays(1)
        }


        // Each dropdown label is "month name + year", and the list keeps the same order as
        // monthCals.
        val adapter =
            ArrayAdapter(this, R.layout.dropdown_item, android.R.id.text1, monthCals.map {
                "${it.getMonthName(this)} ${it.printYear(this)}"
            })

        (binding as ActionFormBaseBinding).menu.apply {
            setText("${currentCal.getMonthName(this@MonthlyActivity)} ${currentCal.printYear(this@MonthlyActivity)}", false)
            setAdapter(adapter)
            // The listener receives the same monthCals list, so a clicked position maps straight
            // to its calendar.
            onItemClickListener = ItemClickListener(2, this@MonthlyActivity, monthCals)
        }

        // Only index 1 and the last index are read, which are the first and last converted months.
        // For [G, H1, H2] in one year, fd becomes [H1, year, to], then the year is removed and H2
        // and the year are added, giving "H1 to H2 year". With different years it gives "H1 y1 to
        // H2 y2". With only one converted month, index 1 is also the last, so no "to" is added.
        val fd = mutableListOf<String>()
        monthCals.forEachIndexed { index, _ ->
            if (index == 1 || index == monthCals.size - 1) { //yang ditampilkan adalah awal dan akhir
                val mD = monthCals[index].getMonthName(this)
                val yD = monthCals[index].printYear(this)
                if (!fd.contains(mD)) {
                    fd.remove(yD)
                    fd.add(mD)
                    fd.add(yD)
                    if (monthCals.indexOf(monthCals[index]) != (monthCals.size - 1))
                        fd.add(getString(R.string.to))
                }
            }
        }
        (binding as ActionFormBaseBinding).errorText.text = buildString {
            for (i in fd) {
                append(" ")
                append(i)
                append(" ")
            }
        }.trim()
    }

    override fun getRecyclerContainer(): ViewGroup = (binding as ActionFormBaseBinding).rvMonthly
    /**
     * Redraws the header and asks the view model to reload names while the month stays the same.
     */
    override fun onResetData() {
        updateMonthHeader()
        viewModel.reloadNames(this)
    }

    /**
     * DateUtils.isToday compares the stored millisecond time with the device's current date, so
     * data loaded on an earlier day triggers resetCalendar.
     */
    override fun onResume() {
        super.onResume()
        //Jika data bukan dari hari ini, reset kalender
        if (!DateUtils.isToday(viewModel.lastUpdated)) {
            viewModel.resetCalendar()
        }

        val intentFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        // Registration here pairs with unregistration in onPause, so ticks arrive only while the
        // activity is in the foreground.
        this.registerReceiver(timeTickReceiver, intentFilter)
    }

    override fun onPause() {
        this.unregisterReceiver(timeTickReceiver)
        super.onPause()
    }

    /**
     * Rebuilds the title with the setupActionBar rule, then redraws the header and reloads the
     * whole month.
     */
    @Subscribe
    fun onEventMainThread(event: SessionGlobalChangedEvent) {
        with(supportActionBar) {
            this?.title =
                if (AgendaUtils.useStaticData) {
                    AgendaUtils.locationName
                } else {
                    val locationName: String = PreferenceStore.getString("nama_lokasi", "")
                    if (locationName.isEmpty()) {
                        CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude)
                    } else {
                        locationName
                    }
                }
        }
        updateMonthHeader()
        viewModel.loadMonth(this)
    }

    /**
     * Built with the activity at construction time; registered and unregistered by onResume and
     * onPause.
     */
    private val timeTickReceiver = TimeTickReceiver(this, 9)

    /**
     * The floating button is the only view passed to the base class as animated.
     */
    override fun getAnimatedViews(): List<View> =
        listOf((binding as ActionFormBaseBinding).fab)
}
