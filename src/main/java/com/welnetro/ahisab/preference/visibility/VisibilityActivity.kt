/*
 * Drives a settings screen where the user picks which prayers are visible, either for the adhan
 * list or, when the "is_prayer" extra is false, for the widget. On first creation it loads the
 * saved ids into the view model, keeps a copy in originalIds and builds one VisibilityData row per
 * prayer. Taps toggle ids in checkedIds, and observers on items, maxLive and checkedIds push
 * changes to the list and views. Leaving compares the current state with the copy and asks before
 * discarding, while saving runs save() in the view model scope.
 */
package com.welnetro.ahisab.preference.visibility

import app.adapter.CallbackLambda
import app.adapter.LiveDataObserver
import app.adapter.MultiTypeAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.entities.events.PurchaseEvent
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.global.NpaLinearLayoutManager
import app.databinding.DropDownBindingBase
import kotlinx.coroutines.launch
import utils.LiveDataUtils
import org.greenrobot.eventbus.Subscribe
import app.prayer2.PrayerNames
import prefs.PreferenceStore
import app.visibility.DropDownViewModel
import app.visibility.VisibilityDialogListener
import app.visibility.VisibilityItemClickListener
import app.visibility.save
import app.visibility.VisibilityUpdateLambda

class VisibilityActivity : BaseBindingActivity(), VisibilityAdapter.IVisibilityAdapter {

  val viewModel by viewModels<DropDownViewModel>()

  /**
   * Kept as a field so the same listener can be given again to a discard dialog restored after
   * recreation.
   */
  private val discardListener = VisibilityDialogListener(this)

  override fun getLayoutId(): Int {
    return R.layout.activity_visiblity
  }

  override fun onViewReady(savedInstanceState: Bundle?) {
    (binding as DropDownBindingBase).lifecycleOwner = this
    (binding as DropDownBindingBase).setViewModel(viewModel.apply {
      // A missing extra counts as prayer mode.
      val isPrayer = intent.getBooleanExtra("is_prayer", true)
      this.isPrayer.value = isPrayer
    })

    val adapter = MultiTypeAdapter(this)
    (binding as DropDownBindingBase).mRecyclerView.apply {
      layoutManager = NpaLinearLayoutManager(1)
      setHasFixedSize(true)
      this.adapter = adapter
    }

    // Only the widget screen gets the drop-down, fed with two labels from AdhanHelper.
    if (viewModel.isPrayer.value == false) {
      val array = arrayOf(
          AdhanHelper.getLabel(this, 5), AdhanHelper.getLabel(this, 6)
      )
      val autoCompleteAdapter = ArrayAdapter(this,
          android.R.layout.simple_dropdown_item_1line, android.R.id.text1,
          array)
      (binding as DropDownBindingBase).mDropDownMenu.apply {
        setAdapter(autoCompleteAdapter)
        setOnItemClickListener(VisibilityItemClickListener(this@VisibilityActivity, 0))
      }
    }

    viewModel.items.observe(this,
        LiveDataObserver(10, CallbackLambda(adapter, 7)))

    viewModel.maxLive.observe(this,
        LiveDataObserver(10, VisibilityUpdateLambda(this, 0)))

    viewModel.checkedIds.observe(this,
        LiveDataObserver(10, VisibilityUpdateLambda(this, 1)))

    // The view model outlives configuration changes, so a non-empty list means the data is already
    // loaded and only needs re-emitting for the newly created adapter.
    if (viewModel.items.value.isNullOrEmpty()) {
      var checkedIds: List<String?>
      if (viewModel.isPrayer.value == true) {
        checkedIds = SessionManager.getVisiblePrayers(this)
      } else {
        // Both maxLive and widgetMax start from the stored value, so hasUnsavedChanges reports no
        // change until another value is picked.
        val previousValue = PreferenceStore.getInt(5, "widget_max")
        viewModel.maxLive.value = previousValue
        checkedIds = SessionManager.getWidgetPrayerVisible()
        viewModel.widgetMax = previousValue
      }
      viewModel.originalIds.addAll(checkedIds)
      // A separate mutable copy, because onItemClicked adds and removes ids in place while
      // originalIds must keep the loaded state.
      viewModel.checkedIds.value = ArrayList(checkedIds)

      val imageArray = PrayerNames.getIds()
      val fixArray = PrayerNames.getFixedIds()
      // Read once here and passed to every row as the premium flag.
      val isCoolExpired = SessionManager.isCoolExpired()
      val dataList = imageArray.mapTo(ArrayList()) {
        val title = PrayerNames.getName(this, it)
        val isChecked = viewModel.checkedIds.value?.contains(it) == true
        val data = VisibilityData(it, title, ObservableBoolean(isChecked),
            !fixArray.contains(it))
        if (viewModel.isPrayer.value == false) {
          data.setIsLock(this, isCoolExpired)
        }
        data
      }
      viewModel.items.value = dataList
    } else {
      LiveDataUtils.refresh(viewModel.items)
    }
    DeviceUtils.register(this)
  }

  override fun setupToolbar() {
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      if (viewModel.isPrayer.value == true) {
        setTitle(R.string.adhan_visibility_menu)
      } else {
        setTitle(R.string.widget_visibility_menu)
      }
    }
  }

  /**
   * A dialog restored by the fragment manager is found by its "DISCARD" tag and given this
   * activity's listener again.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    val fm = supportFragmentManager
    val frag = fm.findFragmentByTag("DISCARD") as CoolAlertDialogKtx?
    frag?.apply {
      listener = discardListener
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  @Subscribe
  fun onEvent(@Suppress("UNUSED_PARAMETER") e: PurchaseEvent?) {
    // After a purchase, every row recomputes its lock and title from the current state, then the
    // list is re-emitted so the adapter redraws.
    viewModel.items.value?.forEach {
      it.setIsLock(this, SessionManager.isCoolExpired())
    }
    LiveDataUtils.refresh(viewModel.items)
  }

  override fun onBackClicked() {
    if (hasUnsavedChanges()) {
      CoolAlertDialogKtx.newInstance(null, R.string.discard_dialog_message, R.string.discard, R.string.cancel).apply {
        setDialogListener(discardListener)
      }.showDialog(this, "DISCARD")
    } else {
      super.onBackClicked()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_device_settings, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Home goes through the same unsaved-changes check as the back button.
      android.R.id.home -> onBackClicked()
      R.id.action_save -> {
        if (hasUnsavedChanges()) {
          viewModel.viewModelScope.launch { save() }
        } else {
          finish()
        }
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onDestroy() {
    DeviceUtils.unregister(this)
    super.onDestroy()
  }

  /**
   * Locked rows open the purchase screen instead of toggling. Otherwise the id is flipped inside
   * the checkedIds list itself, the row's ObservableBoolean is updated, and the LiveData is
   * refreshed so observers hear of the in-place change.
   */
  override fun onItemClicked(id: String) {
    viewModel.items.value?.find { it.id == id }?.let { data ->
      if (data.isLock) {
        startActivity(Intent(this, PurchaseActivity::class.java))
      } else {
        viewModel.checkedIds.value?.let {
          val isChecked = !it.contains(id)
          if (isChecked) {
            it.add(id)
          } else {
            it.remove(id)
          }
          data.isChecked.set(isChecked)
        }
        LiveDataUtils.refresh(viewModel.checkedIds)
      }
    }
  }

  override fun getRecyclerContainer(): ViewGroup {
    return (binding as DropDownBindingBase).mRecyclerView
  }

  /**
   * Returns true when the checked set or the widget maximum differs from what was loaded. The
   * filtered list keeps canonical order, so the comparison with originalIds is order-sensitive:
   * ids [imsak, sunrise, dhuha] with imsak and dhuha checked give [imsak, dhuha], equal only if
   * originalIds holds them in that order. A null checkedIds removes nothing.
   */
  fun hasUnsavedChanges(): Boolean {
    // Keep only the checked ids, in the canonical prayer order
    val imageArray = PrayerNames.getIds().apply {
      iterator().apply {
        while (hasNext()) {
          val prayerId = next()
          val checkedIds = viewModel.checkedIds.value
          if (checkedIds != null && !checkedIds.contains(prayerId)) {
            remove()
          }
        }
      }
    }
    val isMaxChanges = viewModel.originalIds != imageArray
        || viewModel.maxLive.value != viewModel.widgetMax

    return isMaxChanges
  }
}
