package app.ui.view

import androidx.lifecycle.MutableLiveData

/**
 * The full-screen alert's texts plus its popup state: [isPopupEnabled] (true while the screen may
 * stay; false closes it) and [countdownMillis], the auto-dismiss time left (0 before the first
 * start), kept across a recreation.
 */
class FullscreenViewModel : FsViewModel() {
    val isPopupEnabled = MutableLiveData(true)

    val countdownMillis = MutableLiveData(0L)
}
