package com.welnetro.ahisab.main.agenda.services

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.location2.LocaleHelper

/**
 * Receives the alarm of a notification reminder; the companion holds passthrough helpers for wake
 * locks, intents and exception reporting.
 */
class AgendaNotificationReceiver() : BroadcastReceiver() {

    /**
     * Hands the reminder on to [AgendaNotificationService] with the extras the alarm carries,
     * keeping the device awake (at most ten minutes) until the service has rung it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val localizedContext = LocaleHelper.wrapContext(context)
        localizedContext.stopService(Intent(localizedContext, AgendaNotificationService::class.java))
        val powerManager = systemService(localizedContext, Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null) {
            val lock = newWakeLock(powerManager, PowerManager.PARTIAL_WAKE_LOCK, "ahisab:agenda_notification")
            setReferenceCounted(lock, false)
            acquire(lock, 10 * 60_000L)
            AgendaNotificationService.wakeLock = lock
        }
        setClass(intent, localizedContext, AgendaNotificationService::class.java)
        setAction(intent, "START")
        try {
            ContextCompat.startForegroundService(localizedContext, intent)
        } catch (e: RuntimeException) {
            // the system refused the start (background limits); the failure is reported
            reportException(FirebaseCrashlytics.getInstance(), e)
        }
    }

    companion object {

        @JvmStatic
        fun acquire(lock: PowerManager.WakeLock, timeout: Long) {
            // The timeout, in milliseconds, caps how long the lock can be held if it is never
            // released.
            lock.acquire(timeout)
        }

        @JvmStatic
        fun reportException(handler: FirebaseCrashlytics, e: RuntimeException) {
            handler.recordException(e)
        }

        @JvmStatic
        fun systemService(context: Context, name: String): Any? = context.getSystemService(name)

        @JvmStatic
        fun newWakeLock(manager: PowerManager, levelAndFlags: Int, tag: String): PowerManager.WakeLock =
            manager.newWakeLock(levelAndFlags, tag)

        @JvmStatic
        fun setAction(intent: Intent, action: String?): Intent = intent.setAction(action)

        @JvmStatic
        fun setClass(intent: Intent, context: Context, cls: Class<*>): Intent = intent.setClass(context, cls)

        @JvmStatic
        fun setReferenceCounted(lock: PowerManager.WakeLock, value: Boolean) {
            // With false, a single release frees the lock no matter how many times it was
            // acquired.
            lock.setReferenceCounted(value)
        }
    }
}
