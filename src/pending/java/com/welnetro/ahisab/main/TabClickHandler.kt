package com.welnetro.ahisab.main

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.location.LocationActivity
import permission.PermissionGroups
import permission.PermissionHelper

class TabClickHandler(private val activity: MainActivity) : MainToolbar.IMainToolbar {

    /**
     * which is 0 for the title and 1 or 2 for the side buttons, so in tabs 1 to 4 the title index
     * counts as the left button.
     */
    override fun onTabClicked(which: Int) {
        val selectedTab = activity.viewModel.selectedTab.value
        // On tab 0 any toolbar click opens the location screen.
        if (selectedTab == 0) {
            activity.startActivity(Intent(activity, LocationActivity::class.java))
        } else if (selectedTab == 1 || selectedTab == 2) {
            if (which == 0) {
                activity.viewModel.selectedTab.value = 1
            } else {
                // The qibla tab is entered only when the QIBLA permission group is granted.
                // Otherwise the tab stays unchanged and a short message is shown.
                val shouldDisplayQuibla =
                    PermissionHelper.instance.check(activity, PermissionGroups.QIBLA) == PackageManager.PERMISSION_GRANTED

                if (shouldDisplayQuibla) {
                    activity.viewModel.selectedTab.value = 2
                } else {
                    Toast.makeText(activity, R.string.no_permission_text_message, Toast.LENGTH_SHORT).show()
                }
            }
        } else if (selectedTab == 3 || selectedTab == 4) {
            if (which == 0) {
                activity.viewModel.selectedTab.value = 3
            } else {
                activity.viewModel.selectedTab.value = 4
            }
        }
    }
}
