package com.welnetro.ahisab.main.agenda.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AgendaAlarmReceiver : BroadcastReceiver() {

    /**
     * Does nothing on receipt, so snooze and stop broadcasts aimed here only matter through their
     * pending intents.
     */
    override fun onReceive(context: Context, intent: Intent) {
    }
}
