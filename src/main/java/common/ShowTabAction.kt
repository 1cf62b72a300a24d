/*
 * Runs on the main activity and only acts for type 1. It returns early while the activity is not
 * ready or is finishing, and otherwise writes the tab index only when it differs, so observers are
 * not called again for the same tab. It then moves the pager without animation, switches the
 * toolbar and rebuilds the menu.
 */
package common

import app.databinding.MainActivityBinding
import com.welnetro.ahisab.main.MainActivity

/**
 * Shows tab [tab] of the main screen ([type] 1): the pager page, the toolbar mode of the tab and
 * the options menu items of the tab; the selected tab is recorded in the view model.
 */
class ShowTabAction(private val tab: Int, private val type: Int, private val activity: MainActivity) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                if (!activity.isReady || activity.isFinishing) return
                if (activity.viewModel.tabIndex.value != tab) activity.viewModel.tabIndex.value = tab
                val binding = activity.binding as MainActivityBinding
                binding.pager.setCurrentItem(tab, false)
                binding.toolbar.updateMode(tab)
                activity.invalidateOptionsMenu()
            }
        }
    }
}
