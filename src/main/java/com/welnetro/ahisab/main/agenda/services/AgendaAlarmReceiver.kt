package com.welnetro.ahisab.main.agenda.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class AgendaAlarmReceiver : BroadcastReceiver() {

    /** Hands the alarm, or its STOP, on to [AgendaAlarmService] with the extras it carries. */
    override fun onReceive(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent.setClass(context, AgendaAlarmService::class.java))
    }
}
