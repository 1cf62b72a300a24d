/*
 * Wraps the platform MeasurementManager, fetched once from the Context, and turns its
 * callback-based calls into suspend functions. Each method that reaches the manager suspends in
 * suspendCancellableCoroutine and gives the manager an OutcomeReceiver built from that
 * continuation. The caller then resumes with the manager's result or gets its error thrown. Every
 * method except deleteRegistrations is annotated as needing the attribution permission.
 */
package ads.measurement

import android.Manifest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wrapper for [MeasurementManager] responsible of all
 * measurement related APIs.
 */
class MeasurementWrapper
constructor(
    context: Context,
) {
    // @JvmField exposes this as a plain field to Java. Because the type is non-null, a null from
    // getSystemService fails construction.
    @JvmField
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine {
            // Runnable::run acts as a direct executor, so the receiver runs on whichever thread
            // the manager calls back on, with no dispatch hop.
            manager.getMeasurementApiStatus(Runnable::run, it.asOutcomeReceiver())
        }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ): Unit =
        suspendCancellableCoroutine {
            // A null inputEvent goes to the manager as it is; on success the coroutine resumes
            // with Unit.
            manager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                it.asOutcomeReceiver(),
            )
        }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    suspend fun registerWebSource(sourceRegistrationRequest: WebSourceRegistrationRequest): Unit =
        suspendCancellableCoroutine {
            // The request is never handed to the manager; the call always fails.
            MeasurementRequests.prepareWebSource()
            throw NullPointerException()
        }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    suspend fun registerTrigger(trigger: Uri) =
        suspendCancellableCoroutine<Unit> {
            // The explicit Unit type argument fixes the return type, since the function declares
            // none.
            manager.registerTrigger(
                trigger,
                Runnable::run,
                it.asOutcomeReceiver(),
            )
        }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest): Unit =
        suspendCancellableCoroutine {
            // The request is never handed to the manager; the call always fails.
            MeasurementRequests.prepareWebTrigger()
            throw NullPointerException()
        }

    @DoNotInline
    suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
        suspendCancellableCoroutine {
            // The request is never handed to the manager; the call always fails.
            MeasurementRequests.prepareDeletion()
            throw NullPointerException()
        }
}
