/*
 * Routes several callback interfaces through one class: each method picks a branch by kind and
 * casts payload and target to the types that branch expects, so a wrong pairing of kind and
 * arguments fails with ClassCastException at call time. The branches cover event-store
 * bookkeeping, location-settings resolution, location permission results, component creation and
 * window-inset layout. onApplyWindowInsets pads the toolbar and content views, stores the bottom
 * inset on the activity, then calls onInsetsApplied before shifting the inset-margin views.
 */
package app.adapter2

import android.content.Context
import android.content.IntentSender
import android.graphics.Color
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.adapter2.typed.BaseBindingActivity
import app.location2.ActivityLocationFetcher
import app.location2.FragmentLocationFetcher
import app.location2.LocationPermissionListener
import app.location2.OpenAppDetailsListener
import app.location2.LocationFetcher
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.helpers.DeviceUtils
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import transport.EventUploader
import versions.LibraryVersionEntry

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour runs,
 * [payload] and [target] hold the values it works on.
 */
class CallbackAdapter(
    val kind: Int,
    val payload: Any?,
    val target: Any?
) : OnApplyWindowInsetsListener,
    ActivityResultCallback<Map<String, Boolean>>,
    OnFailureListener,
    Deferred.DeferredHandler<Any?>,
    ComponentFactory<Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Forwards the same provider to payload first, then to target; both must implement
     * DeferredHandler.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<Any?>) {
        (payload as Deferred.DeferredHandler<Any?>).handle(provider)
        (target as Deferred.DeferredHandler<Any?>).handle(provider)
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        // Kind 8 marks the events in target as successfully sent; any other kind treats target as
        // counts of dropped events keyed by a string.
        when (kind) {
            8 -> {
                val uploader = payload as EventUploader
                val events = target as Iterable<Nothing>
                uploader.eventStore.recordSuccess(events)
            }
            else -> {
                val uploader = payload as EventUploader
                val droppedCounts = target as Map<String, Int>
                // Each entry is reported separately; for example {"a": 3} becomes a drop count of
                // 3L for "a" with reason INVALID_PAYLOD.
                droppedCounts.entries.forEach { e: Map.Entry<String, Int> ->
                    uploader.metricsStore.recordLogEventDropped(
                        e.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, e.key
                    )
                }
            }
        }
        // The critical section yields null whichever branch ran.
        return null
    }

    @Suppress("DEPRECATION")
    override fun onFailure(e: Exception) {
        // Kind 3 resolves from an activity and any other kind from a fragment; both pass the
        // fetcher's reqCode as the request code.
        when (kind) {
            3 -> {
                val activity = payload as FragmentActivity
                val fetcher  = target  as LocationFetcher
                // Only resolvable failures start a settings resolution; other exceptions are
                // ignored.
                if (e is ResolvableApiException) {
                    try {
                        activity.startIntentSenderForResult(
                            e.resolution.intentSender, fetcher.reqCode, null, 0, 0, 0, null
                        )
                    } catch (ex: IntentSender.SendIntentException) {
                        // Send failures are logged with an empty tag, and only when the exception
                        // carries a message.
                        ex.message?.let { Log.e("", it) }
                    }
                }
            }
            else -> {
                val fragment = payload as Fragment
                val fetcher  = target  as LocationFetcher
                if (e is ResolvableApiException) {
                    try {
                        fragment.startIntentSenderForResult(
                            e.resolution.intentSender, fetcher.reqCode, null, 0, 0, 0, null
                        )
                    } catch (ex: IntentSender.SendIntentException) {
                        ex.message?.let { Log.e("", it) }
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        // Kind 1 handles results for an activity-backed fetcher, any other kind for a
        // fragment-backed one.
        when (kind) {
            1 -> {
                val fetcher = payload as ActivityLocationFetcher
                val activity = target as FragmentActivity
                // Counts granted permissions, not requested ones: with two requested and one
                // granted, granted is 1.
                val granted = result.values.count { it }
                when {
                    // Fetching starts at once only when autoRefresh is on and at least two
                    // permissions were granted.
                    fetcher.autoRefresh && granted >= 2 ->
                        fetcher.startFromActivity(activity)
                    else -> {
                        val coolAlertDialog = CoolAlertDialogKtx
                        when {
                            // With one grant under autoRefresh, the settings dialog is shown and
                            // fetching still starts; without autoRefresh, one or more grants start
                            // fetching with no dialog.
                            granted >= 1 -> {
                                if (fetcher.autoRefresh) {
                                    val dialog = coolAlertDialog.build(
                                        R.string.permission_required,
                                        R.string.description_permission_location,
                                        R.string.label_go_to_settings
                                    )
                                    dialog.listener = OpenAppDetailsListener(activity)
                                    dialog.show(activity, "dialog")
                                }
                                fetcher.startFromActivity(activity)
                            }
                            else -> {
                                // With no grant, dialogShown is set and the permission dialog is
                                // shown, but the fetcher is not started.
                                fetcher.dialogShown = true
                                val dialog = coolAlertDialog.build(
                                    R.string.location_permission,
                                    R.string.description_location_permission,
                                    R.string.label_go_to_settings
                                )
                                dialog.listener = LocationPermissionListener(activity)
                                dialog.show(activity, "dialog")
                            }
                        }
                    }
                }
            }
            else -> {
                val fetcher  = payload as FragmentLocationFetcher
                val fragment = target  as Fragment
                val granted  = result.values.count { it }
                when {
                    fetcher.autoRefresh && granted >= 2 ->
                        fetcher.startFromFragment(fragment)
                    else -> {
                        val coolAlertDialog = CoolAlertDialogKtx
                        when {
                            granted >= 1 -> {
                                if (fetcher.autoRefresh) {
                                    // The fragment must be attached, and its context must be a
                                    // FragmentActivity for the show call below.
                                    val context = fragment.requireContext()
                                    val dialog  = coolAlertDialog.build(
                                        R.string.permission_required,
                                        R.string.description_permission_location,
                                        R.string.label_go_to_settings
                                    )
                                    dialog.listener = OpenAppDetailsListener(context)
                                    dialog.show(context as FragmentActivity, "dialog")
                                }
                                fetcher.startFromFragment(fragment)
                            }
                            else -> {
                                // Same zero-grant path as for activities, with the fragment's
                                // context as the dialog host.
                                fetcher.dialogShown = true
                                val context = fragment.requireContext()
                                val dialog  = coolAlertDialog.build(
                                    R.string.location_permission,
                                    R.string.description_location_permission,
                                    R.string.label_go_to_settings
                                )
                                dialog.listener = LocationPermissionListener(context)
                                dialog.show(context as FragmentActivity, "dialog")
                            }
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(ctx: ComponentContainer): Any? = when (kind) {
        6 -> {
            val context = ctx.get(Context::class.java)
            val extractor = target as LibraryVersionComponent.VersionExtractor<Context>
            LibraryVersionEntry(
                payload as String,
                extractor.extract(context)
            )
        }
        else -> {
            val block     = payload as String
            val component = target  as Component<*>
            try {
                // The trace section is named by payload, and finally closes it even when the
                // factory throws, so begin and end calls stay paired.
                Trace.beginSection(block)
                component.factory.create(ctx)
            } finally {
                Trace.endSection()
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val content    = payload as ViewGroup
        val controller = target as BaseBindingActivity<*>
        // Clears the insets listener on content before padding; every change below adds to the
        // existing padding, so running it again would stack the insets.
        ViewCompat.setOnApplyWindowInsetsListener(content, null)

        // Inset type masks: 1 = status bars, 2 = navigation bars, 16 = system gestures
        val sysBot  = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val imeBot  = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Status bar top and navigation bar bottom fall back to the deprecated system-window
        // values when the typed query reports zero.
        @Suppress("DEPRECATION")
        val topBot  = if (sysBot == 0) insets.systemWindowInsetTop else sysBot
        @Suppress("DEPRECATION")
        val imeBot2 = if (imeBot == 0) insets.systemWindowInsetBottom else imeBot

        // When there is a toolbar, it takes the top inset and the content's top padding is left
        // alone; content gets the top inset only when there is neither a toolbar nor a secondary
        // inset view.
        when {
            controller.getToolbar() != null -> {
                controller.getToolbar()?.let { bar ->
                    if (bar.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Fixed heights grow by the inset (56 with a 24 inset becomes 80), so the
                        // added top padding does not squeeze the bar; setPadding below also zeroes
                        // its side and bottom padding.
                        bar.layoutParams.height = bar.layoutParams.height + topBot
                    }
                    bar.setPadding(0, bar.paddingTop + topBot, 0, 0)
                }
            }
            controller.getSecondaryInsetView() == null ->
                content.setPadding(
                    content.paddingLeft,
                    content.paddingTop + topBot,
                    content.paddingRight,
                    content.paddingBottom
                )
        }
        // A secondary inset view receives the top inset as well as the toolbar when both exist.
        controller.getSecondaryInsetView()?.let { v ->
            v.setPadding(v.paddingLeft, v.paddingTop + topBot, v.paddingRight, v.paddingBottom)
        }
        // The bottom inset is always added to the content's padding; for example, 48 is added to
        // paddingBottom.
        content.setPadding(
            content.paddingLeft, content.paddingTop,
            content.paddingRight, content.paddingBottom + imeBot2
        )
        // The navigation bar turns transparent only when the insets controller is available and
        // the left system-gesture inset is nonzero.
        if (DeviceUtils.isInsetsControllerAvailable() && insets.getInsets(WindowInsetsCompat.Type.systemGestures()).left != 0) {
            controller.window.navigationBarColor = Color.TRANSPARENT
        }
        // bottomInset is set before onInsetsApplied runs and before the margin views read it.
        controller.bottomInset = imeBot2
        controller.onInsetsApplied()
        controller.getInsetMarginViews()?.forEach { v ->
            val lp = v.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin += controller.bottomInset
            v.layoutParams = lp
        }
        // Passes the unchanged insets to the view's default handling and returns them unconsumed.
        ViewCompat.onApplyWindowInsets(view, insets)
        return insets
    }
}
