/*
 * Runs one of nineteen unrelated actions, chosen by the integer passed at construction, with the
 * two untyped payloads cast to whatever that action needs. run() is the only public entry point.
 * Values 10, 11 and 12 hand off to private helpers that read the same mc and extra fields, and any
 * value outside 0 to 17 falls to the last branch. The instance keeps no state beyond its three
 * constructor values, so each call of run() acts on the same objects. Nothing checks that the
 * payloads fit the chosen branch: a mismatched pair fails with ClassCastException at the first
 * cast.
 */
package app.ringtone

import app.alarm.AbstractAlarmService
import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.Q
import androidx.core.app.NotificationCompat
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.layout.C_2
import androidx.window.layout.w_2
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.welnetro.ahisab.ringtone.RingtoneData
import com.google.android.datatransport.runtime.A
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.datatransport.runtime.z_2
import com.google.android.material.R
import com.google.android.material.datepicker.G_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inject.Provider
import common.RetryResult
import common.ServiceSupport
import events.Priority
import fonts.PreviewListener
import handlers.AsyncHandlers
import logging.LogTags
import notifications.ReminderNotifier
import reports.CrashReportQueue
import room.RemoteTableObserver
import room.RoomDatabaseHandle
import room.TableObserver
import room.TableObserverWrapper
import scheduling.WorkStopScheduler
import utils.LiveDataUtils
import java.util.Date
import java.util.Random
import java.util.concurrent.CountDownLatch

/**
 * dispatchedResult picks the branch in run(); the expected types of mc and extra depend entirely
 * on that value.
 */
class DispatchRunnable(
    val dispatchedResult: Int,
    val mc: Any?,
    val extra: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    private fun provideOnce() {
        val optionalProvider = mc as com.google.firebase.components.o_2<Any?>
        val provider = extra as Provider<Any?>
        // Any value in b other than the shared d object, compared by identity, means a provider
        // was already set, so a second run of branch 10 throws.
        if (optionalProvider.b !== com.google.firebase.components.o_2.d) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // Under the lock on optionalProvider, the old a is taken and cleared and the new provider
        // is stored in b as one step; handle is then called after the lock is released.
        val handler = synchronized(optionalProvider) {
            val pending = optionalProvider.a
            optionalProvider.a = null
            optionalProvider.b = provider
            pending
        }
        handler.handle(provider)
    }

    @Suppress("UNCHECKED_CAST")
    private fun addProvider() {
        val lazySet = mc as com.google.firebase.components.n_2<Any?>
        val provider = extra as Provider<Any?>
        // Both the null check on b and the add happen under the set's lock. In the resolved case,
        // provider.get() runs while that lock is held.
        synchronized(lazySet) {
            // providers are kept until the set is first read, then resolved directly
            if (lazySet.b == null) {
                lazySet.a.add(provider)
            } else {
                lazySet.b.add(provider.get())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyTables() {
        val outerClass = mc as RoomDatabaseHandle
        val tables = extra as Array<String>
        val tracker = outerClass.tracker
        // Observers receive a fresh copy of the array, not the caller's own array.
        val tableNames = tables.copyOf()
        // Locks the observer map itself while iterating, so the entry set is walked under that
        // lock; an empty map notifies no one.
        synchronized(tracker.observerMap) {
            for (entry in tracker.observerMap) {
                val observer = entry.key as TableObserver
                val wrapper = entry.value as TableObserverWrapper
                // remote observers are not notified locally
                if (observer !is RemoteTableObserver) {
                    wrapper.notifyByTableNames(tableNames)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val result = dispatchedResult
        when (result) {
            0 -> {
                val rb = mc as RingtoneViewModel
                val ringtone = extra as RingtoneData

                // Stops playback first. The matching entry is then changed in place, not replaced
                // in the list.
                rb.stopPlayback()
                val list = rb._ringtoneList
                val current = list.value

                val found = current?.find { it.id == ringtone.id }
                found?.setPlaying(false)

                // Runs whether or not the list is null or holds an entry with the same id, so
                // observers are signalled in every case.
                LiveDataUtils.notifyChanged(list)
            }

            1 -> {
                val forcedSender = mc as CrashReportQueue
                val latch = extra as CountDownLatch

                try {
                    val transportFactory = forcedSender.transport
                    val frameMetricsWrapper = Priority.HIGHEST


                    // Any transport that is not a z_2 only logs; level 5 is Log.WARN, so the
                    // message appears only when that tag is loggable at warn level.
                    if (transportFactory !is z_2) {
                        val component = LogTags.tagFor("ForcedSender")
                        if (Log.isLoggable(component, 5)) {
                            val msg =
                                String.format("Expected instance of `TransportImpl`, got `%s`.", transportFactory)
                            Log.w(component, msg)
                        }
                    } else {
                        val simpleEvent = (transportFactory as z_2).a.b(frameMetricsWrapper)

                        A.a().d.a(simpleEvent, 1)
                    }
                } catch (ex: SQLException) {
                    // a failed send is dropped; the latch is still released
                }

                // Only SQLException is caught, so any other exception thrown in the try skips this
                // countDown and the waiter is not released.
                latch.countDown()
            }

            2 -> {
                val name = mc as String
                val violation = extra as Violation

                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $name",
                    violation
                )

                // Rethrows the violation after logging it, so run ends by throwing on whichever
                // thread runs it.
                throw violation
            }

            3 -> {
                val runnable = extra as Runnable
                val executor = mc as Q
                try {
                    runnable.run()
                } finally {
                    // b() runs even when the runnable throws; the exception then continues out of
                    // run.
                    executor.b()
                }
            }

            4 -> {
                (mc as w_2).c.accept(extra as C_2)
            }

            5 -> {
                val useCaseExecutor = mc as androidx.work.impl.v_2
                val enqueueResult = extra as ListenableFuture<*>

                // The future is cancelled only when p.a is an a_2 instance; otherwise this branch
                // does nothing.
                if (useCaseExecutor.p.a is androidx.work.impl.utils.futures.a_2) {
                    enqueueResult.cancel(true)
                }
            }

            6 -> {
                mc as List<ConstraintListener<Any?>>
                extra as androidx.work.impl.constraints.trackers.f_2<*>

                // Each listener gets the same extra.e value, in list order; an empty list does
                // nothing.
                mc.forEach { it.onConstraintChanged(extra.e) }
            }

            7 -> {
                val compositeDisposable = mc as androidx.work.impl.utils.r_2
                val subscriberSafeSubject = extra as androidx.work.impl.utils.futures.k_2<Any?>

                // check if canceled
                if (compositeDisposable.a.a is androidx.work.impl.utils.futures.a_2) {
                    subscriberSafeSubject.cancel(true)
                } else {
                    // Only reached when the check above fails; the value returned by d.a() is
                    // passed to k.
                    val zoneRules = compositeDisposable.d.a()
                    subscriberSafeSubject.k(zoneRules)
                }
            }

            8 -> {
                mc as ProfileInstallerInitializer
                val context = extra as Context

                // Picks the handler source by API level 28; both post to the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // max(1000, 1) is 1000, so jitter is 0 to 999 and the delay is 5000 to 5999 ms;
                // for example, jitter 250 gives 5250 ms.
                val jitter = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.appcompat.app.p_2(context, 2), (jitter + 5000).toLong())
            }

            9 -> {
                mc as com.google.android.material.datepicker.e_2
                val ninja = mc.a
                val safeInfo = extra as String

                val ctx = ninja.getContext()

                //----------------------------------- invalid -------------------------------------------------
                val invalidFormat = ctx.getString(R.string.mtrl_picker_invalid_format)

                //----------------------------------- use format -------------------------------------------------
                val sb = safeInfo.replace(' ', '\u00A0')
                val formatDetailPattern = ctx.getString(R.string.mtrl_picker_invalid_format_use)
                val formatDetail = String.format(formatDetailPattern, sb)

                //----------------------------------- example format -------------------------------------------------
                val exampleFormatPattern = ctx.getString(R.string.mtrl_picker_invalid_format_example)

                val calendar = G_2.f()
                val calendarTime = calendar.timeInMillis

                val date = Date(calendarTime)

                // The example date uses the same replacement, so it also stays on one line.
                val example = mc.b.format(date).replace(' ', '\u00A0')

                val exampleFormat = String.format(exampleFormatPattern, example)

                // The error has three lines in a fixed order: the invalid-format notice, the
                // format to use, and an example.
                val newError = invalidFormat + "\n" +
                        formatDetail + "\n" +
                        exampleFormat

                // Update inputTextLayout error message
                ninja.error = newError

                // mc is cast a second time; h.error is copied into i.a before g.a() is called.
                val watcher = mc as com.google.android.material.datepicker.C_2
                val helperText = watcher.h.error
                watcher.i.a = helperText
                watcher.g.a()
            }

            10 -> {
                provideOnce()
            }

            11 -> {
                addProvider()
            }

            12 -> {
                notifyTables()
            }

            // Same as branch 3 with the two payloads swapped: the runnable is in mc and the
            // executor in extra.
            13 -> {
                val runnable = mc as Runnable
                val executor = extra as Q
                try {
                    runnable.run()
                } finally {
                    executor.b()
                }
            }

            14 -> {
                val service = mc as AbstractAlarmService
                val notification = extra as NotificationCompat.Builder
                // The notification is built and posted under the service's own id, and the alarm
                // is silenced only after posting.
                ServiceSupport.prepare(service)
                val manager = service.notificationManager
                val id = service.notificationId
                val builtNotification = notification.build()


                ReminderNotifier.postNotification(manager, service, id, builtNotification)

                service.silenceAlarm()
            }

            15 -> {
                val jobService = mc as JobInfoSchedulerService
                val params = extra as JobParameters
                val needsReschedule = false

                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                jobService.jobFinished(params, needsReschedule)
            }

            16 -> {
                val listener = mc as PreviewListener
                val typeFace = extra as Typeface
                listener.onTypefaceReady(typeFace)
            }

            17 -> {
                val schedulerQueue = mc as WorkStopScheduler
                val cancelCommand = extra as androidx.work.impl.k_2
                // Stops the work with reason code 3 through the scheduler's launcher.
                schedulerQueue.workLauncher.stopWork(cancelCommand, 3)
            }

            else -> {
                // Reached for every value not listed above, including negatives and anything above
                // 17.
                val worker = this.mc as ConstraintTrackingWorker
                val delegateFuture = this.extra as ListenableFuture<Nothing>
                // Reading g and setting the result on h both happen under worker.f's lock; when g
                // is true a RetryResult is set, otherwise the delegate future is passed on.
                synchronized(worker.f) {
                    if (worker.g) {
                        worker.h.i(RetryResult())
                    } else {
                        worker.h.k(delegateFuture)
                    }
                }
            }
        }
    }
}
