/*
 * Broadcast receiver whose onReceive ignores every context and intent it gets.
 */
package com.welnetro.ahisab.location.gps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
