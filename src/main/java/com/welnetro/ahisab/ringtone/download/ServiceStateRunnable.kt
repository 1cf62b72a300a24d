/*
 * Updates DownloadService state according to mode. Mode 0 only marks the service ready; any other
 * value also clears running, refreshes BearingFormatter with the service and stops the service.
 */
package com.welnetro.ahisab.ringtone.download

import app.util.BearingFormatter

class ServiceStateRunnable(
    private val service: DownloadService,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                service.ready = true
            }
            else -> {
                service.ready = true
                service.running = false
                BearingFormatter.refresh(service)
                service.stopSelf()
            }
        }
    }
}
