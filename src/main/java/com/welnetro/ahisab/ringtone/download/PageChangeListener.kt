/*
 * Loads the download page of the newly checked toggle button.
 */
package com.welnetro.ahisab.ringtone.download

import com.google.android.material.button.MaterialButtonToggleGroup
import com.welnetro.ahisab.R

/** The page buttons of the download screen: the checked one loads its list (Fajr sounds or the others). */
class PageChangeListener(private val activity: DownloadActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // Unchecked reports are skipped, so a switch loads only once; any id other than
        // au_ayah_xlviii loads the other page.
        if (isChecked) {
            activity.viewModel.loadPage(activity, checkedId == R.id.au_ayah_xlviii)
        }
    }
}
