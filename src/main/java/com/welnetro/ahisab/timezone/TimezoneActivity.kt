/*
 * Runs the time-zone picker on a RecyclerView. initViews wires the adapter to the view model's
 * list and scrolls to the previously chosen index when the view model reports it. It starts the
 * loader only when no list exists yet. A tapped row comes back through onItemClicked, which
 * returns its id to the caller and closes the screen.
 */
package com.welnetro.ahisab.timezone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.typed.BaseBindingActivity
import app.databinding.ListScreenBinding
import app.strings2.StringConstants
import app.timezone.TimezoneSelectionLoader
import app.timezone.TimezoneViewModel
import com.welnetro.ahisab.R
import com.welnetro.global.NpaLinearLayoutManager
import kotlinx.coroutines.launch

/**
 * Picks a time zone. The zone chosen before comes in under "selected_time_zone_id" and is marked
 * and scrolled to; a tapped zone goes back under the same key.
 */
class TimezoneActivity : BaseBindingActivity<ListScreenBinding>(), TimezoneAdapter.TimeZoneAdapterI {

    /**
     * viewModels() keeps one TimezoneViewModel across configuration changes, which the null check
     * in initViews relies on.
     */
    val viewModel: TimezoneViewModel by viewModels()
    /**
     * The manager is lazy so the RecyclerView and the scroll call share one layout manager
     * instance.
     */
    val layoutManagerLazy = lazy { NpaLinearLayoutManager(LinearLayoutManager.VERTICAL) }
    val adapter = TimezoneAdapter(this)

    override fun getLayoutId(): Int = R.layout.activity_timezone

    override fun initViews(savedInstanceState: Bundle?) {
        val selectedId = intent.getStringExtra(StringConstants.selectedTimeZoneIdKey) ?: ""
        binding.rvContent.layoutManager = layoutManagerLazy.value
        binding.rvContent.adapter = adapter
        viewModel.timezones.observe(this) { adapter.submitList(it) }
        viewModel.selectedIndex.observe(this) { position ->
            // The device's own zone is not in the list, so there is nothing to scroll to.
            if ("default_time_zone" != selectedId) {
                // Offset 0 aligns the chosen row with the top of the list instead of only bringing
                // it into view.
                layoutManagerLazy.value.scrollToPositionWithOffset(position, 0)
            }
        }
        // A recreated screen keeps the list its view model holds.
        if (viewModel.timezones.value == null && !viewModel.isLoading) {
            // viewModelScope outlives the activity when it is recreated, so a load in progress is
            // not cancelled by rotation.
            viewModel.viewModelScope.launch { TimezoneSelectionLoader(viewModel, selectedId)() }
        }
    }

    override fun getInsetPaddingView(): ViewGroup = binding.rvContent

    override fun setActionBarTitle() {
        supportActionBar?.run {
            setTitle(R.string.select_time_zone)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onItemClicked(id: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(StringConstants.selectedTimeZoneIdKey, id))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes without setResult, so the caller receives RESULT_CANCELED.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
