package work.scheduling

import android.support.v4.media.session.v_2
import androidx.work.RunnableScheduler
import androidx.work.impl.WorkLauncher
import androidx.work.impl.k_2
import app.ringtone.DispatchRunnable
import e4.DelayedTaskScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * A wrapper around [RunnableScheduler] that encapsulates timeout scheduling
 * for long-running worker tasks.
 */
class DelayedWorkScheduler(
    runnableScheduler: DelayedTaskScheduler,
    launcher: v_2
) {
    val runnableScheduler: RunnableScheduler = runnableScheduler
    val launcher: WorkLauncher = launcher
    /**
     * Timeout runnables fire after 90 minutes (5,400,000 ms) unless cancelled.
     */
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    /**
     * Scheduling the same token again replaces the stored runnable, so cancelWork cancels only the
     * newest one.
     */
    val scheduledRunnables = LinkedHashMap<k_2, Runnable>()

    /**
     * Cancels any pending timeout for the given [token].
     */
    fun cancelWork(token: k_2) {
        // The entry is removed under the lock and cancelled outside it. An unknown token does
        // nothing.
        val runnable = synchronized(lock) {
            scheduledRunnables.remove(token)
        }
        runnable?.let {
            runnableScheduler.cancel(it)
        }
    }

    /**
     * Schedules a timeout for the given [token].
     * If the work finishes earlier, call [cancelWork] to cancel the timeout.
     */
    fun scheduleTimeout(token: k_2) {
        val runnable = DispatchRunnable(17, this, token)
        synchronized(lock) {
            scheduledRunnables[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
