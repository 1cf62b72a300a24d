/*
 * Lets the user pick a place from lists held in LocationManualViewModel, at two levels: a
 * top-level list and, after an entry is tapped, the regions loaded for it. At the region level, or
 * while viewModel.loading is set, a tap returns the chosen LocationManualData as result extras and
 * finishes. At the top level it starts a region load instead. The back callback and the action bar
 * title follow the same level check, and the search view restores the saved query while loading is
 * set.
 */
package com.welnetro.ahisab.location.manual

import app.adapter.CallbackLambda
import app.adapter.LiveDataObserver
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.typed.BaseBindingActivity
import callbacks.ListRefreshCallback
import com.welnetro.ahisab.R
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.global.NpaLinearLayoutManager
import app.databinding.RecyclerBinding
import app.toggle.ToggleItemDecoration
import utils.LiveDataUtils
import kotlinx.coroutines.launch
import handlers.CloseListenerAdapter
import app.handlers.OnClickListenerAdapter
import app.ui.listeners.ObservedDataHandler
import location.manual.LoadRegionsCoroutine
import location.manual.LocationManualViewModel
import location.manual.LocationScrollListener
import location.manual.LocationSearchListener
import location.manual.RegionNames
import app.theme.ThemeManager
import app.ui.adapter.SingleChoiceAdapter

class LocationManualActivity : BaseBindingActivity<RecyclerBinding>(),
    LocationManualAdapter.LocationManualAdapterI {

    companion object {
        const val NO_VALUE = 0
    }

    val viewModel: LocationManualViewModel by viewModels()

    override fun initViews(savedInstanceState: Bundle?) {

        // Setup the city recycler view

        val adapter =
            SingleChoiceAdapter(
                this,
            )

        val layoutManager = NpaLinearLayoutManager(LinearLayoutManager.VERTICAL)
        binding.rvDatabase.run {
            this.layoutManager = layoutManager
            addItemDecoration(ToggleItemDecoration(this@LocationManualActivity, false))
            setAdapter(adapter)
            prepare()
            setHasFixedSize(true)
            addOnScrollListener(LocationScrollListener(this@LocationManualActivity, layoutManager))
        }

        // The city, search and region LiveData each feed a different handler through the same
        // observer wrapper.
        viewModel.cityLiveData.observe(
            this,
            LiveDataObserver(
                25,
                ListRefreshCallback(
                    adapter,
                    this,
                    layoutManager,
                    1
                )
            )
        )

        viewModel.searchLiveData.observe(
            this,
            LiveDataObserver(
                25,
                ObservedDataHandler(
                    6,
                    layoutManager,
                    this
                )
            )
        )

        viewModel.regionLiveData.observe(
            this,
            LiveDataObserver(25, CallbackLambda(this, 22))
        )

        // An empty or missing list is loaded through reload; a list the view model already holds,
        // as after rotation, is handed to LiveDataUtils.refresh instead of being fetched again.
        if (
            (viewModel.cityLiveData.value as Collection<*>?).isNullOrEmpty()
        ) {
            viewModel.reload(this)
        } else {
            LiveDataUtils.refresh(viewModel.cityLiveData)
        }


    }

    override fun onItemClicked(id: String) {
        if (viewModel.regionLiveData.value != null
            || viewModel.loading
        ) {
            // An id not found in the current list, or a null list, makes the tap do nothing.
            val data = (viewModel.cityLiveData.value as ArrayList<LocationManualData>?)
                ?.firstOrNull { it.id == id }
                ?: return
            val intent = Intent()
            intent.putExtra("location_name", data.title)
            intent.putExtra("latitude", data.latitude)
            intent.putExtra("longitude", data.longitude)
            // The altitude extra is always put, even as the 0.0 default, so EditLocationActivity's
            // hasExtra("altitude") check is true for results from here.
            intent.putExtra("altitude", data.elevation)
            intent.putExtra("time_zone_id", data.timezoneId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (!viewModel.firstLoad) {
            // The previous region load is cancelled first, so an older load is not left running
            // alongside the new one.
            viewModel.loadJob?.cancel(null)
            viewModel.loadJob = viewModel.viewModelScope.launch {
                LoadRegionsCoroutine(viewModel, id).run()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_manual
    }


    /**
     * Back at the region level or while loading returns to the top-level list through reload
     * instead of leaving the screen.
     */
    override fun removeBackCallback() {
        if (viewModel.regionLiveData.value != null
            || viewModel.loading
        ) {
            viewModel.reload(
                this
            )
        } else {
            super.removeBackCallback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = menuItem.actionView as SearchView
        // textCursorDrawable exists only from API 29, so only there is the cursor tinted with a
        // color contrasting the theme's primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchView.findViewById<EditText?>(R.id.search_src_text)?.run {
                textCursorDrawable?.setTint(
                    ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor)
                )
            }
        }
        // While loading is set, the search view is expanded again with the query stored in
        // searchLiveData, so the search stays visible after the menu is rebuilt.
        if (viewModel.loading) {
            searchView.run {
                isActivated = true
                onActionViewExpanded()
                setQuery(viewModel.searchLiveData.value as CharSequence?, false)
            }
        }
        searchView.setOnQueryTextListener(LocationSearchListener(this))
        searchView.setOnSearchClickListener(OnClickListenerAdapter(this, 7))
        searchView.setOnCloseListener(CloseListenerAdapter(this, 10))
        // The title names the current region, or reads country at the top level.
        if (viewModel.regionLiveData.value != null) {
            setActionBarTitle(RegionNames.getTitleRes(viewModel.regionLiveData.value!!))
        } else {
            setActionBarTitle(R.string.country)
        }
        return true
    }

    override fun onToolbarReady() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        // The title stays hidden until onCreateOptionsMenu sets one.
        setActionBarTitle(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getInsetPaddingView(): ViewGroup? {
        return binding.rvDatabase
    }

    /**
     * A resource id of 0 hides the title and clears it; any other id shows that string.
     */
    fun setActionBarTitle(res: Int) {
        supportActionBar?.run {
            if (res == 0) {
                setDisplayShowTitleEnabled(false)
                title = null
            } else {
                setDisplayShowTitleEnabled(true)
                title = getString(res)
            }
        }
    }
}
