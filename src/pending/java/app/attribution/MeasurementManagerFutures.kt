/*
 * Turns calls on a MeasurementWrapper into ListenableFuture results for callers that do not use
 * coroutines. Each method that works creates a fresh scope on the background dispatcher and runs
 * the wrapper call there with asDeferredAsync. It then converts the resulting Deferred into a
 * future, which completes with the call's value, or with Unit for the register calls. Every method
 * is annotated as needing the ACCESS_ADSERVICES_ATTRIBUTION permission, so callers must hold it.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import com.google.common.util.concurrent.ListenableFuture
import dispatch.AppDispatchers
import coroutines.asDeferredAsync
import coroutines.createScope
import futures.asListenableFuture
import measurement.DeletionRequest
import ads.measurement.MeasurementWrapper
import measurement.WebSourceRegistrationRequest
import measurement.WebTriggerRegistrationRequest

/**
 * The wrapped API is a public val, so callers can reach it directly as well as through these
 * futures.
 */
class MeasurementManagerFutures(val measurementApi: MeasurementWrapper) {

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun getMeasurementApiStatus(): ListenableFuture<Int> {
        // A new scope is built on each call, so futures from separate calls share no scope; the
        // status integer from the wrapper becomes the future's value.
        return createScope(AppDispatchers.background).asDeferredAsync {
            measurementApi.getMeasurementApiStatus()
        }.asListenableFuture()
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ListenableFuture<Unit> {
        // The event may be null and is passed to the wrapper unchanged.
        return createScope(AppDispatchers.background).asDeferredAsync {
            measurementApi.registerSource(attributionSource, event)
        }.asListenableFuture()
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        // Follows the same pattern as registerSource, but has no input event.
        return createScope(AppDispatchers.background).asDeferredAsync {
            measurementApi.registerTrigger(trigger)
        }.asListenableFuture()
    }

    // Has no working implementation; always fails with a NullPointerException.
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit>  {
        throw NullPointerException()
    }

    // Has no working implementation; always fails with a NullPointerException.
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    // Has no working implementation; always fails with a NullPointerException.
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
