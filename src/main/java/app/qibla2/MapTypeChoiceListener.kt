/*
 * Hands the index picked in a single-choice dialog to the fragment's hijriYear LiveData, whose
 * observer in QiblaMapFragment sets the map type; button clicks do nothing.
 */
package app.qibla2

import android.os.Bundle

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog

class MapTypeChoiceListener(val qiblaMapFragment: QiblaMapFragment) : SingleChoiceDialog.SingleChoiceDialogI {
    override fun onItemClick(which: Int, extra: Bundle?) {
        qiblaMapFragment.viewModel.hijriYear.value = which
    }

    override fun onButtonClick(which: Int, extra: Bundle?) {
    }
}
