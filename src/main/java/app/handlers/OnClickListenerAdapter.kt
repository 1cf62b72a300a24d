/*
 * Runs one of thirteen click actions, chosen by the integer tag given at construction. Each branch
 * casts the untyped target to the class it expects, reads state from it, and then changes its
 * views, updates a view model, or starts another activity or result launcher. The listener holds
 * only the target and the tag, and the branches share no state. Pairing a tag with the wrong
 * target type throws a ClassCastException at click time. Any tag outside 0 to 11 falls through to
 * the date-list branch.
 */
package app.handlers

import app.calendar.CalendarFragment
import app.calendar.CalendarTask
import app.databinding.FragmentDateListBinding
import app.databinding.HijriFragmentBinding
import app.databinding.SearchLocationBinding
import app.preference.PreferencePage
import prefs.PreferenceStore
import utils.LiveDataUtils
import app.ui.datelist.DateListFragment
import app.ui.picker.PickerViewModelHolder
import com.welnetro.ahisab.R
import com.welnetro.ahisab.help.dkma.DKMAActivity
import com.welnetro.ahisab.introduce.IntroduceActivity
import com.welnetro.ahisab.introduce.language.IntroduceLanguageActivity
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.search.SearchLocationActivity
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import com.google.android.gms.maps.model.LatLng
import android.content.Intent
import android.graphics.Point
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.viewModelScope
import appstrings.AppStrings
import java.util.Calendar
import kotlinx.coroutines.launch
import hijridate.HijriDateUtils

/** Click listener whose action depends on [tag]. */
class OnClickListenerAdapter(val target: Any?, val tag: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (this.tag) {
            0 -> {
                // Tag 0 empties the picker's search text and then refreshes; nothing happens when
                // the search input view is null.
                val al = target as PickerAdapterHolder
                val view = al.searchInput
                if (view != null) {
                    val view2 = view.text
                    if (view2 != null) {
                        // The existing Editable is emptied in place rather than replaced with a
                        // new text object.
                        view2.clear()
                    }
                    // The refresh still runs when the input exists but its text is null.
                    al.refresh()
                }
                return
            }
            1 -> {
                val popup = target as PickerAdapterPopup
                popup.onIconClick()
                return
            }
            2 -> {
                val passwordHolder = target as PasswordHolder
                val targetEditText = passwordHolder.field
                if (targetEditText != null) {
                    // The selection end is read before the transformation is swapped so it can be
                    // put back afterwards; a value of -1, meaning no selection, is skipped by the
                    // check below.
                    var cPos = targetEditText.getSelectionEnd()
                    // True when the field is currently masked, so the swap toggles it: a masked
                    // field is set to null and shows plain text, and a plain field gets the shared
                    // PasswordTransformationMethod instance.
                    val method = passwordHolder.field != null &&
                            passwordHolder.field.getTransformationMethod() is PasswordTransformationMethod
                    passwordHolder.field
                            .setTransformationMethod(
                                if (method) null else PasswordTransformationMethod.getInstance()
                            )
                    if (cPos >= 0) {
                        passwordHolder.field.setSelection(cPos)
                    }
                    passwordHolder.refresh()
                }
                return
            }
            3 -> {
                val dg = target as EditStaticTimetableDialog
                var intent = Intent(dg.context, SearchLocationActivity::class.java)
                // Tag 3 opens location search seeded with the current item's coordinates and asks
                // only for a location back; when the item is null nothing is launched.
                var it = dg.viewModel.item
                if (it != null) {
                    intent.putExtra("latitude", it.latitude)
                    intent.putExtra("longitude", it.longitude)
                    intent.putExtra(AppStrings.returnLocationOnly, true)
                    dg.resultLauncher.launch(intent)
                }
                return
            }
            4 -> {
                val timetableActivity = target as StaticTimetableActivity
                // Tag 4 picks its action by comparing the button's current label with three
                // localized strings; any other label does nothing.
                if (timetableActivity.getString(R.string.add_location) ==
                    timetableActivity.viewModel.info.buttonText.get()
                ) {
                    val intent2 = Intent(timetableActivity, SearchLocationActivity::class.java)
                    intent2.putExtra(AppStrings.returnLocationOnly, true)
                    timetableActivity.searchLauncher.launch(intent2)
                } else if (timetableActivity.getString(R.string.tap_allow_location_text) ==
                    timetableActivity.viewModel.info.buttonText.get()
                ) {
                    val intent3 = Intent(timetableActivity, PreferenceActivity::class.java)
                    // Setting the flags to 0 clears any flags on the intent.
                    intent3.setFlags(0)
                    intent3.putExtra("page_position", PreferencePage.LOCATION)
                    timetableActivity.startActivity(intent3)
                } else if (timetableActivity.getString(R.string.automatically) ==
                    timetableActivity.viewModel.info.buttonText.get()
                ) {
                    // The preference is written before the reload coroutine is launched, so the
                    // flag is already false when that coroutine starts.
                    PreferenceStore.putBoolean("auto_update_location", false)
                    timetableActivity.viewModel.viewModelScope.launch {
                        timetableActivity.reloadTimetable()
                    }
                    // This runs right away and does not wait for the launched reload to finish.
                    timetableActivity.refreshViews()
                }
                return
            }
            5 -> {
                val aVar = target as DKMAActivity
                LiveDataUtils.toggle(aVar.viewModel.errorJson)
                return
            }
            6 -> {
                val p1_10 = target as IntroduceLanguageActivity
                var intent4 = Intent(p1_10, IntroduceActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                p1_10.startActivity(intent4)
                p1_10.finish()
                return
            }
            7 -> {
                val p1_14 = target as LocationManualActivity
                p1_14.setActionBarTitle(0)
                return
            }
            8 -> {
                val hI = target as SearchLocationActivity
                // Centre of the map view in screen coordinates
                val cos = Point(
                    (hI.binding() as SearchLocationBinding).mapContainer.getMeasuredWidth() / 2,
                    (hI.binding() as SearchLocationBinding).mapContainer.getMeasuredHeight() / 2
                )
                // The container's centre pixel is turned into map coordinates. For example, a
                // 1080×1920 container gives the point (540, 960); before layout the measured size
                // is 0, so the point is the top-left corner.
                val lng: LatLng = hI.googleMap.projection.fromScreenLocation(cos)
                // The location at the map's visible centre is loaded into the view model.
                hI.viewModel().loadLocation(hI, lng.latitude, lng.longitude)
                return
            }
            9 -> {
                val menu = target as com.skydoves.powermenu.PowerMenu
                menu.dismiss()
                return
            }
            10 -> {
                val y_2 = target as CalendarFragment
                val target_5 = y_2.binding as HijriFragmentBinding
                // Tag 10 passes a CalendarTask built with mode 0 to the today button's shrink
                // call; the date-list branch below uses mode 1.
                val p2_6 = CalendarTask(y_2, 0)
                target_5.todayButton.shrink(p2_6)
                return
            }
            11 -> {
                val holder = target as PickerViewModelHolder
                val viewModel = holder.viewModel
                // Tag 11 resets the picker to today and keeps the calendar system. A hijri
                // calendar becomes today's hijri date; any other type becomes today's Gregorian
                // date.
                viewModel.calendar = if (viewModel.calendar.type == "hijri") {
                    HijriDateUtils.toHijriFromGregorian(Calendar.getInstance())
                } else {
                    CoolCalendar("gregorian", Calendar.getInstance())
                }
                // The views are redrawn only after the new calendar has been assigned.
                holder.updateViews()
                return
            }
            else -> {
                val f_5 = target as DateListFragment
                val it_4 = f_5.viewModel
                // Clicks are ignored while loading; a null loading value counts as not loading,
                // because null != true.
                if (it_4.isLoading.value != true) {
                    val recyclerView = (f_5.binding as FragmentDateListBinding).dateList
                    // Stopping the scroll first keeps a fling in progress from moving the list
                    // further.
                    recyclerView.stopScroll()
                    val target_8 = f_5.binding as FragmentDateListBinding
                    val p2_15 = CalendarTask(f_5, 1)
                    target_8.todayButton.shrink(p2_15)
                }
                return
            }
        }
    }
}
