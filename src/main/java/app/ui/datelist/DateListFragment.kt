/*
 * Shows the view model's date list in a RecyclerView with a floating button that returns to
 * today's row. The fragment shares the activity-scoped PrayerViewModel: each emission of dateList
 * fills the adapter and, when today's index changes, stores it in savedPosition and jumps there.
 * Scrolling writes the first fully visible row into selectedEventIndex. The button smooth-scrolls
 * to savedPosition and raises smoothScrollPending, so that once scrolling goes idle
 * scrollToSavedPosition snaps the row to its fixed offset.
 */
package app.ui.datelist

import adapter.DateListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseFragment
import app.databinding.FragmentDateListBinding
import icons.CalendarIcon
import tint.DrawableTinter
import drawables.IconDrawable
import app.main.background.PrayerViewModel
import prefs.PreferenceStore
import utils.LiveDataUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.global.NpaLinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.skydoves.powermenu.PowerMenuItem

class DateListFragment : BaseFragment<FragmentDateListBinding>() {

    /**
     * Taken from the activity's ViewModelStore, so its list and positions outlive this fragment's
     * view.
     */
    lateinit var viewModel: PrayerViewModel
    lateinit var smoothScroller: LinearSmoothScroller
    lateinit var lManager: NpaLinearLayoutManager
    /**
     * True from the start of a button-driven smooth scroll until the idle state that follows it;
     * it keeps ordinary user flings from triggering the snap.
     */
    var smoothScrollPending = false

    override fun getLayoutId(): Int = R.layout.fragment_hijri_event

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        registerMenuProvider()

        // Throws if the fragment is not attached to an activity.
        viewModel = (activity ?: throw Exception("Invalid Activity")).run {
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[PrayerViewModel::class]
        }

        val rootBinding = binding as FragmentDateListBinding

        rootBinding.run {
            // Lets the layout's bindings observe LiveData only while the view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DateListFragment.viewModel
        }

        smoothScroller = LinearSmoothScroller(requireContext())
        rootBinding.dateList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Every scroll records the first fully visible row; savedPosition keeps today's
                    // row for the today button.
                    val firstCompletelyVisibleItemPosition = lManager.findFirstCompletelyVisibleItemPosition()
                    // Stores -1 when no row is fully visible.
                    viewModel.selectedEventIndex = firstCompletelyVisibleItemPosition
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Example: savedPosition 40; the smooth scroll settles near row 40, then on
                    // idle the row is placed at offset 20 by scrollToSavedPosition.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && smoothScrollPending && !smoothScroller.isRunning) {
                        smoothScrollPending = false
                        scrollToSavedPosition()
                    }
                }
            }
        )

        // The accent colour fills the button behind the white icon.
        val fillColor = DrawableTinter.getAccentColor(requireContext())
        val iconDrawable = IconDrawable(requireContext(), CalendarIcon.ico_today).also { drawable ->
            // invalidation is held back while the icon is styled
            drawable.invalidationEnabled = false
            drawable.invalidateSelf()
            DrawableTinter.setColor(drawable, Color.WHITE)
            PreferenceStore.setSizeRes(drawable, R.dimen.ico_size)
            drawable.invalidationEnabled = true
            drawable.invalidateSelf()
            drawable.invalidateSelf()
        }
        rootBinding.todayButton.run {
            icon = iconDrawable
            backgroundTintList = ColorStateList.valueOf(fillColor)
            setOnClickListener { smoothScrollToSavedPosition() }
        }
        rootBinding.todayButton.shrink()

        // The scroll listener reads lManager only when a scroll happens, so assigning it here,
        // before the list has a layout manager, is in time.
        lManager = NpaLinearLayoutManager(requireContext())
        val adapter2 = DateListAdapter(1)
        rootBinding.dateList.run {
            layoutManager = lManager
            adapter = adapter2
            setHasFixedSize(true)
        }
        // Example: today at index 12 and savedPosition -1 gives savedPosition 12 and a jump; a
        // later emission with today still at 12 leaves the user's scroll alone.
        viewModel.dateList.observe(viewLifecycleOwner) { dateList ->
            adapter2.setItems(dateList)
            // today's row, the target of the today button; the list scrolls there when it moves
            val today = dateList?.indexOfFirst { it.isTodayGregorian } ?: -1
            if (today != viewModel.savedPosition) {
                viewModel.savedPosition = today
                scrollToSavedPosition()
            }
        }
        // A load starts only when there is no list and isLoading is exactly false; a null
        // isLoading skips it.
        if (viewModel.dateList.value.isNullOrEmpty() && viewModel.isLoading.value == false) {
            viewModel.loadNotifications(requireContext())
        } else if (viewModel.dateList.value != null) LiveDataUtils.notifyObservers(viewModel.dateList)
    }

    /**
     * A negative savedPosition (no today row, or none found yet) makes both scroll methods do
     * nothing.
     */
    fun scrollToSavedPosition() {
        if (viewModel.savedPosition >= 0)
            lManager.scrollToPositionWithOffset(viewModel.savedPosition, 20)
    }

    fun smoothScrollToSavedPosition() {
        if (viewModel.savedPosition >= 0) {
            smoothScroller.targetPosition = viewModel.savedPosition
            lManager.startSmoothScroll(smoothScroller)
            // Raised after the scroll starts; onScrollStateChanged clears it and snaps once the
            // scroller stops.
            smoothScrollPending = true
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_calendar_more -> {
                val items = arrayListOf(
                    PowerMenuItem(getString(R.string.app_menu_refresh)),
                    PowerMenuItem(getString(R.string.title_settings)),
                    PowerMenuItem(getString(R.string.title_about)),
                    PowerMenuItem(getString(R.string.direction_arrow))
                )
                val menu = PreferenceStore.createPowerMenu(requireContext(), viewLifecycleOwner, items)
                menu.setOnMenuItemClickListener { position, _ ->
                    when (position) {
                        // Refresh and settings act; the tree says nothing of what "about" and
                        // "direction arrow" open.
                        0 -> viewModel.loadNotifications(requireContext())
                        1 -> startActivity(Intent(requireContext(), PreferenceActivity::class.java))
                    }
                }
                // The menu is anchored to the toolbar item, so it is only shown when the host is
                // MainActivity; the item still counts as handled otherwise.
                when (val parent = activity) {
                    is MainActivity -> menu.showAsDropDown(parent.getToolbar()?.findViewById<View>(R.id.action_calendar_more))
                }
                return true
            }
            else -> return false
        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, including returning from the settings screen opened by the menu.
        viewModel.refreshHijriState(requireContext())
    }
}
