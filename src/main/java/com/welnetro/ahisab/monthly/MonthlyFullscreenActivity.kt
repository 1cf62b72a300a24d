/*
 * Shows the month rows in a full-screen list, starting from a Gregorian time carried in the
 * launching intent. setupBinding binds the view model, attaches the adapter, layout manager and
 * scroll listener, and on a fresh start asks the view model to build the calendar from that time.
 * The time-tick receiver and scroll listener are attached in setupBinding and removed in
 * onDestroy. A date-change event resets the calendar.
 */
package com.welnetro.ahisab.monthly

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import app.monthly.MonthlyScrollListener
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DateChangedEvent
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.global.NpaLinearLayoutManager
import app.databinding.ContentBinding
import app.ui.listeners.ObservedDataHandler
import app.monthly.MonthlyAdapter
import app.monthly.MonthlyViewModel
import app.agenda.FunctionObserver
import org.greenrobot.eventbus.Subscribe
import receiver.TimeTickReceiver
import utils.LiveDataUtils
import java.util.Calendar

class MonthlyFullscreenActivity : BaseBindingActivity() {

    val viewModel: MonthlyViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_monthly_fs

    override fun setupBinding(savedInstanceState: Bundle?) {
        (binding as ContentBinding).viewModel = viewModel

        val monthlyAdapter = MonthlyAdapter(this)
        (binding as ContentBinding).rvMonthly.apply {
            // The lazy property is created on this first access, even though it is declared
            // further down.
            layoutManager = this@MonthlyFullscreenActivity.layoutManager
            adapter = monthlyAdapter
            addOnScrollListener(scrollListener)
            prepare()
            setHasFixedSize(true)
        }

        viewModel.monthRowsLiveData.observe(
            this,
            FunctionObserver(13, ObservedDataHandler(13, monthlyAdapter, this))
        )


        // Only a fresh start reads the intent. When the view model already has rows, they are
        // shown again without building a new calendar.
        if (viewModel.monthRowsLiveData.value.isNullOrEmpty() && !viewModel.isLoading.get()) {
            // If the extra is missing, the default is 0L, which Calendar reads as the epoch
            // instant.
            val startCalendar = intent
                .getLongExtra(
                    "start_calendar_time_in_millis",
                    0L
                )

            val starGregorian = Calendar.getInstance().apply {
                timeInMillis = startCalendar
            }

            viewModel.initCalendarJob(starGregorian, this)
        } else {
            LiveDataUtils.refresh(viewModel.monthRowsLiveData)
        }

        // Registered here rather than in onResume, so ticks arrive for the activity's whole life
        // until onDestroy.
        val intentFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        registerReceiver(timeTickReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        unregisterReceiver(timeTickReceiver)
        (binding as ContentBinding).rvMonthly.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }

    private val layoutManager by lazy {
        NpaLinearLayoutManager(this)
    }

    override fun onResetData() {
        viewModel.reloadNames(this)
    }

    override fun getRecyclerContainer(): ViewGroup =
        (binding as ContentBinding).rvMonthly

    override fun getHorizontalContainer(): ViewGroup =
        (binding as ContentBinding).hsGregorian

    /**
     * A date change resets the calendar, whatever month the list was showing.
     */
    @Subscribe
    fun onEventMainThread(event: DateChangedEvent) {
        //bila ada pergantian tanggal, reset kalender
        viewModel.resetCalendar()
    }

    private val timeTickReceiver = TimeTickReceiver(this, 10)

    /**
     * Kept in a field so the exact instance added in setupBinding can be removed in onDestroy.
     */
    private val scrollListener = MonthlyScrollListener(this, 2)
}
