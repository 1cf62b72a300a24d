/*
 * Provides a single observer callback that dispatches on the integer type it is built with.
 * viewModel and parent are untyped, and each branch casts them to the classes it needs, so they
 * must be passed in the pairing that branch expects. Most branches push a new list or value into
 * an adapter or view model, then adjust the parent screen's views or flags. Types 7 to 9 act as
 * completion handlers: they settle a future from a Deferred, remove a posted Runnable, or unlock a
 * Mutex for the given owner.
 */
package app.ui.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.adapter.MultiTypeAdapter
import app.databinding.ButtonRecyclerBinding
import app.ui.datelist.DateListFragment
import app.monthly.MonthlyAdapter
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.color.ColorFragment
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import slidermodel.SliderViewModel
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import com.welnetro.ahisab.main.home.mute.MuteDialog
import com.welnetro.ahisab.monthly.MonthlyActivity
import com.welnetro.ahisab.monthly.MonthlyFullscreenActivity
import com.welnetro.ahisab.preference.duha.DuhaDialog
import com.welnetro.global.NpaLinearLayoutManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.handler.HandlerHolder
import kotlinx.coroutines.sync.Mutex
import adapter.DateListAdapter
import app.mute.MuteViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class ObservedDataHandler(val type: Int,
                          val viewModel: Any,
                          val parent: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type){
            0 -> {
                val value = p1 as String?
                val vm = viewModel as DuhaViewModel
                // Only "custom" enables the custom input. Null and every other kind enable the
                // preset input, and the dialog republishes the result either way.
                when(value){
                    "custom" -> {
                        vm.customEnabled.value = true
                        vm.presetEnabled.value = false
                    }
                    else -> {
                        vm.customEnabled.value = false
                        vm.presetEnabled.value = true
                    }
                }
                (parent as DuhaDialog).publishResult()
            }
            1 -> {
                // The list is copied into a new ArrayList before submitting, so later changes to
                // the observed list do not reach the adapter.
                val list = p1 as ArrayList<Any>
                (viewModel as MultiTypeAdapter).submitItems(ArrayList(list))
                val dialog = parent as ColorFragment
                val ready = dialog.ready
                // Until ready is true, only the adapter is updated and the button and title are
                // left as they are.
                if (ready){
                    val binding = dialog.binding as ButtonRecyclerBinding
                    binding.buttonLeft.isEnabled = list.size > 0
                    val binding2 = dialog.binding as ButtonRecyclerBinding
                    // shown only while the list is empty
                    binding2.titleView.visibility = if (list.size > 0) View.GONE else View.VISIBLE

                    // Emptying the list while editing turns edit mode off. For example, deleting
                    // the last remaining item drops the size to 0 and sets editMode to false.
                    if (dialog.viewModel.editMode.value == true && list.size == 0){
                        dialog.viewModel.editMode.value = false
                    }
                }
            }
            2 -> {
                val result = p1 as Boolean
                // Without a preview tone URI nothing changes. Otherwise the neutral button follows
                // result, and playback stops when result is false.
                if ((viewModel as SliderViewModel).previewToneUri != null){
                    (parent as SliderDialog).neutralButton?.visibility = if (result) View.VISIBLE else View.GONE
                    if (!result) {
                        parent.viewModel.stopPlaying()
                    }
                }
            }
            3 -> {
                // refreshDates notifies before the first load: no list yet, nothing to show
                val list = p1 as ArrayList<Any>? ?: return
                (viewModel as MultiTypeAdapter).submitItems(ArrayList(list))
                val activity = parent as LocationActivity
                // The full notify runs only while isFirstRun is false. The flag is then set, so
                // later lists rely on submitItems alone.
                if (!activity.isFirstRun){
                    viewModel.notifyDataSetChanged()
                    activity.isFirstRun = true
                }

            }
            6 -> {
                val search = p1 as String?
                (viewModel as NpaLinearLayoutManager).scrollToPosition(0)
                if (!search.isNullOrEmpty()){
                    //search inside regions
                    val activity = parent as LocationManualActivity
                    val model = activity.viewModel
                    // While firstLoad is true no search starts. Otherwise the running load is
                    // cancelled first, so only the newest query's job stays in loadJob.
                    if (!model.firstLoad){
                        model.loadJob?.cancel(null)
                        model.loadJob = model.viewModelScope.launch { model.showRegions(search) }
                    }


                }
            }
            7 -> {
                val throwable = p1 as Throwable?
                val viewModel = this@ObservedDataHandler.viewModel as CallbackToFutureAdapter.Completer<Any?>
                if (throwable != null) {
                    // Cancellation, failure and success each complete the future once; the
                    // completer drops its references only when that completion succeeds.
                    if (throwable is CancellationException) {
                        viewModel.setCancelled()
                    } else {
                        viewModel.setException(throwable)
                    }
                } else {
                    // getCompleted reads the result without suspending. It throws if the Deferred
                    // is not yet complete.
                    val result: Any? = (this@ObservedDataHandler.parent as Deferred<*>).getCompleted()
                    viewModel.set(result)
                }
            }

            8 -> {
                val throwable = p1 as Throwable?
                val viewModel = this@ObservedDataHandler.viewModel as HandlerHolder
                val parent = this@ObservedDataHandler.parent as Runnable
                // The throwable is not read. On any completion the Runnable's pending posts are
                // removed from the holder's handler.
                viewModel.handler.removeCallbacks(parent)
            }
            9 -> {
                val throwable = p1 as Throwable?
                val viewModel = this@ObservedDataHandler.viewModel as Mutex
                // parent is the lock owner. It must be the same owner used when locking, or unlock
                // throws IllegalStateException.
                viewModel.unlock(parent)
            }
            10 -> {
                val list = p1 as ArrayList<Any>
                (this@ObservedDataHandler.viewModel as DateListAdapter).setItems(list as List<HijriEventData>)
                val fragment = this@ObservedDataHandler.parent as DateListFragment
                val viewModel = fragment.viewModel
                // Today's row is picked only while nextPrayerIndex is 0. indexOfFirst returns -1
                // when no entry is today, and that -1 is stored as is before scrollToSavedPosition
                // runs.
                if (viewModel.nextPrayerIndex == 0) {
                    val idx = list.indexOfFirst {
                        (it as HijriEventData).isTodayGregorian
                    }
                    viewModel.nextPrayerIndex = idx

                    fragment.scrollToSavedPosition()
                }
            }
            11 -> {
                val position = p1 as Int
                val viewModel = this@ObservedDataHandler.viewModel as MuteViewModel
                // The buttons follow the position in values. For example, with 5 values, position
                // 0 disables decrease, 4 disables increase, and 1 to 3 enable both. A negative
                // position is treated like the start.
                if (position <= 0){
                    viewModel.decreaseEnabled.value = false
                    viewModel.increaseEnabled.value = true
                }else {
                    val values = (parent as MuteDialog).values

                    if (position == values.size - 1){
                        viewModel.decreaseEnabled.value = true
                        viewModel.increaseEnabled.value = false
                    } else {
                        viewModel.decreaseEnabled.value = true
                        viewModel.increaseEnabled.value = true
                    }
                }
            }
            12 -> {
                val list = p1 as ArrayList<Any>
                (viewModel as MonthlyAdapter).submitItems(ArrayList(list))
                val parentActivity = parent as MonthlyActivity
                // loading (set when a month load starts) forces one full notify after new items,
                // then is reset.
                if (parentActivity.viewModel.loading){
                    viewModel.notifyDataSetChanged()
                    parentActivity.viewModel.loading = false
                }
            }
            else -> {
                val list = p1 as ArrayList<Any>
                (viewModel as MonthlyAdapter).submitItems(ArrayList(list))
                val parentActivity = parent as MonthlyFullscreenActivity
                if (parentActivity.viewModel.loading){
                    viewModel.notifyDataSetChanged()
                    parentActivity.viewModel.loading = false
                }
            }
        }
    }
}
