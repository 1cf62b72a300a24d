package com.welnetro.ahisab.main

import android.content.Intent
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.location.LocationActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class TabClickHandler(private val activity: MainActivity) : MainToolbar.IMainToolbar {

    /**
     * which is 0 for the title and 1 or 2 for the left and right buttons; tabs 1 to 4 show only
     * the buttons.
     */
    override fun onTabClicked(which: Int) {
        val selectedTab = activity.viewModel.tabIndex.value
        // On tab 0 any toolbar click opens the location screen.
        if (selectedTab == 0) {
            activity.startActivity(Intent(activity, LocationActivity::class.java))
        } else if (selectedTab == 1 || selectedTab == 2) {
            if (which == 1) {
                activity.viewModel.tabIndex.value = 1
            } else {
                // The Qibla map (Google Maps) is entered only when Google Play services can serve
                // it. Otherwise the tab stays unchanged and a short message is shown.
                val shouldDisplayQuibla =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS

                if (shouldDisplayQuibla) {
                    activity.viewModel.tabIndex.value = 2
                } else {
                    Toast.makeText(activity, R.string.no_permission_text_message, Toast.LENGTH_SHORT).show()
                }
            }
        } else if (selectedTab == 3 || selectedTab == 4) {
            if (which == 1) {
                activity.viewModel.tabIndex.value = 3
            } else {
                activity.viewModel.tabIndex.value = 4
            }
        }
    }
}
