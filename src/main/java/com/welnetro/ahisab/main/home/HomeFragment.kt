package com.welnetro.ahisab.main.home

import android.content.Intent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseFragment
import app.databinding.FragmentBindingBase
import app.home.prayer.HomeScreenCallback
import app.main.background.PrayerViewModel
import com.welnetro.ahisab.R
import com.welnetro.global.NpaLinearLayoutManager
import java.util.Calendar

/**
 * Tab 0 of the main screen: the times of the shown day (today unless another day was picked in the
 * date menu) with the current and the next prayer, the countdown, the day's dates and the dial
 * with the moon. The views follow the activity's [PrayerViewModel] through [HomeScreenCallback].
 */
class HomeFragment : BaseFragment<FragmentBindingBase>(), HomeAdapter.IHomeAdapter {

    /** What the header's buttons do (HomeFragmentActions). */
    interface IHomeFragment {
        fun showDateOptions()
        fun showMonthly()
        fun showMoreMenu()
    }

    companion object {
        /** The settings screen, started by name while its class is not built. */
        const val PREFERENCE_ACTIVITY = "com.welnetro.ahisab.preference.PreferenceActivity"
    }

    lateinit var viewModel: PrayerViewModel

    /** Whether the header's highlight blinks (the first minutes of a prayer). */
    var isAnimating = false

    val fadeAnimation: Animation = AlphaAnimation(1f, 0.2f).apply {
        duration = 600
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    val adapter = HomeAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity())[PrayerViewModel::class.java]
        isAnimating = false

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setFragment(HomeFragmentActions(this))
        // The first bind sets the header's theme colours before the observers style it.
        binding.executePendingBindings()

        binding.recyclerView.layoutManager = NpaLinearLayoutManager(RecyclerView.VERTICAL)
        binding.recyclerView.adapter = adapter

        viewModel.nextEventTime.observe(viewLifecycleOwner) { HomeScreenCallback(this, 0)(it) }
        viewModel.clockTime.observe(viewLifecycleOwner) { HomeScreenCallback(this, 1)(it) }
        viewModel.hijriDate.observe(viewLifecycleOwner) { HomeScreenCallback(this, 2)(it) }
        viewModel.dayMinutes.observe(viewLifecycleOwner) { HomeScreenCallback(this, 3)(it) }
        viewModel.eventList.observe(viewLifecycleOwner) { HomeScreenCallback(this, 4)(it) }
        viewModel.prayerList.observe(viewLifecycleOwner) { list ->
            if (list == null) return@observe
            adapter.submitList(list)
            // The list opens at the checkpoint row (the prayer now or next).
            val checkpoint = list.indexOfFirst { it.isCheckpoint }
            if (checkpoint >= 0) binding.recyclerView.scrollToPosition(checkpoint)
        }

        // The first view starts at now; a rebuilt one shows the day last shown.
        if (viewModel.hijriDate.value == null) {
            viewModel.hijriDate.value = Calendar.getInstance()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshCountdown(requireContext())
    }

    /** A prayer's row opens its settings page ("yesterday_" and "tomorrow_" rows are the same prayer). */
    override fun onPrayerItemClicked(id: String) {
        val prayerId = id.removePrefix(HomePrayerData.ID_YESTERDAY).removePrefix(HomePrayerData.ID_TOMORROW)
        startActivity(Intent().setClassName(requireContext(), PREFERENCE_ACTIVITY).putExtra("prayer_id", prayerId))
    }
}
