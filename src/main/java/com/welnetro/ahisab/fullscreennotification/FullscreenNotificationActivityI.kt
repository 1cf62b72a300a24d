/*
 * Callbacks for the stop and close clicks of the fullscreen notification.
 */
package com.welnetro.ahisab.fullscreennotification

interface FullscreenNotificationActivityI {
    fun onStopClicked()
    fun onCloseClicked()
}
