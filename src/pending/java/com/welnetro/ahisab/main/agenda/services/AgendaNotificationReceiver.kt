package com.welnetro.ahisab.main.agenda.services

import errors.ExceptionHandler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Only static passthrough helpers for wake locks, intents and exception reporting; onReceive does
 * nothing.
 */
class AgendaNotificationReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
    }

    companion object {

        @JvmStatic
        fun acquire(lock: PowerManager.WakeLock, timeout: Long) {
            // The timeout, in milliseconds, caps how long the lock can be held if it is never
            // released.
            lock.acquire(timeout)
        }

        @JvmStatic
        fun reportException(handler: ExceptionHandler, e: RuntimeException) {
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
