/*
 * Lists calculation methods for either prayer times or the Hijri calendar, chosen by the
 * method_type extra, and hands the picked id back to the caller in a default_selected extra with
 * RESULT_OK. populateList builds the MethodData list once, stores it in the view model's
 * pendingEvent, and the adapter observes that LiveData, so after recreation the stored list is
 * re-sent instead of rebuilt. A click looks its id up in that stored list and either sets the view
 * model's resultIntent and finishes, or opens a CustomAnglesDialog seeded with the saved Fajr and
 * Isha angles. finishWithSelection returns resultIntent when one exists and otherwise leaves the
 * outcome to the base class.
 */
package com.welnetro.ahisab.preference.method

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseBindingActivity
import bindings.ActivityPreferenceBinding
import app.preference.result.CustomAnglesCallback
import app.preference.result.MethodData
import app.preference.result.MethodResultViewModel
import app.prayer2.PrayerNames
import app.toggle.ToggleItemDecoration
import app.calculation.CalculationMethods
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.main.home.jumpto.nl.ShapeNames
import com.welnetro.ahisab.preference.method.customangles.CustomAnglesDialog
import com.welnetro.global.NpaLinearLayoutManager
import app.util.DegreeFormatter
import utils.LiveDataUtils

class MethodActivity : BaseBindingActivity(), MethodAdapter.IMethodAdapter {

    val viewModel: MethodResultViewModel by viewModels()
    /**
     * One listener instance is given to every CustomAnglesDialog, so the same object can be
     * reattached after a restore.
     */
    private val dialogListener = CustomAnglesCallback(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_preference
    }

    override fun getListContainer(): ViewGroup {
        return binding<ActivityPreferenceBinding>().rvData
    }

    override fun updateActionBarTitle() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Both prayer-time types share one title; any other or missing type leaves the title
            // unchanged.
            when (intent.getStringExtra(ARG_METHOD_TYPE)) {
                METHOD_TYPE_HIJRI -> setTitle(getString(R.string.title_hijri_calculation_method))
                METHOD_TYPE_PRAYER_TIMES,
                METHOD_TYPE_PRAYER_TIMES_SAVED -> setTitle(getString(R.string.title_prayer_time_calculation_method))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * A recreated dialog fragment no longer carries the listener property, so the activity's
     * listener is reattached here, found by the CUSTOM_DIALOG tag, for the dialog's result to
     * reach this activity again.
     */
    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        val listener = dialogListener
        val fragment = supportFragmentManager.findFragmentByTag(CUSTOM_DIALOG) as CustomAnglesDialog?
        fragment?.listener = listener
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up ends the screen through finishWithSelection, so a pending result intent is still
        // delivered.
        if (item.itemId == android.R.id.home) finishWithSelection()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clicks do nothing until populateList has stored the method type, and ids missing from the
     * current list are ignored.
     */
    override fun onItemClicked(id: String) {
        val methodType = viewModel.selectedKey
        if (methodType != null) {
            val data = viewModel.pendingEvent.value?.firstOrNull { it.id == id }
            if (data != null) {
                // Only the plain prayer-times type opens the angle dialog; under
                // METHOD_TYPE_PRAYER_TIMES_SAVED the custom id is returned like any other.
                if (methodType == METHOD_TYPE_PRAYER_TIMES && data.id == CUSTOM) {
                    // The first two stored values are passed as Fajr and then Isha.
                    val angles = SessionManager.getCustomAngles()
                    val fajrAngle = angles[0]
                    val ishaAngle = angles[1]
                    val dialog = CustomAnglesDialog()
                    val arg = Bundle().apply {
                        putDouble("fajr_angle", fajrAngle)
                        putDouble("isha_angle", ishaAngle)
                    }
                    dialog.arguments = arg
                    dialog.listener = dialogListener
                    dialog.showDialog(this, CUSTOM_DIALOG)
                } else {
                    viewModel.resultIntent = Intent().apply {
                        putExtra(ARG_DEFAULT_SELECTED, id)
                    }
                    finishWithSelection()
                }
            }
        }
    }

    /**
     * resultIntent is set either by a click or by the auto-method correction in populateList;
     * without one the base class handles finishing.
     */
    override fun finishWithSelection() {
        val intent = viewModel.resultIntent
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.finishWithSelection()
        }
    }

    override fun populateList(savedInstanceState: Bundle?) {
        val adapter = MultiTypeAdapter(this)
        val binding = binding<ActivityPreferenceBinding>()
        val manager = NpaLinearLayoutManager(RecyclerView.VERTICAL)
        binding.rvData.apply {
            layoutManager = manager
            addItemDecoration(ToggleItemDecoration(this@MethodActivity, false))
            setAdapter(adapter)
            setHasFixedSize(true)
        }
        // Each emitted list is copied into a new ArrayList before the adapter receives it.
        viewModel.pendingEvent.observe(this) { adapter.submitItems(ArrayList(it)) }
        // An empty list counts as missing, so a method type that yields no rows is rebuilt on
        // every call.
        if (viewModel.pendingEvent.value.isNullOrEmpty()) {
            val viewModel = viewModel
            val intent = intent
            val methodType = intent.getStringExtra(ARG_METHOD_TYPE)
            val defaultSelected = intent.getStringExtra(ARG_DEFAULT_SELECTED)
            val timezoneId = intent.getStringExtra("default_timezone_id")
            viewModel.selectedKey = methodType
            val data = ArrayList<MethodData>()
            when (methodType) {
                METHOD_TYPE_PRAYER_TIMES,
                METHOD_TYPE_PRAYER_TIMES_SAVED -> {
                    val methodTitles = arrayOf(R.string.title_karachi, R.string.title_isna, R.string.title_mwl,
                        R.string.title_egyptian, R.string.title_preset_method, R.string.title_moonsighting)
                    val methodNames = arrayOf("karachi", "isna", "mwl", "ega",
                        ShapeNames.PRESET_METHOD_ID, "moonsighting")
                    val methodDescriptions = arrayOf(R.string.desc_karachi, R.string.desc_isna, R.string.desc_mwl,
                        R.string.desc_egyptian, R.string.desc_preset_method, R.string.desc_moonsighting)
                    val methodSorted = ArrayList<MethodData>()
                    // The three arrays are matched by index and must keep the same length and
                    // order; only the entry whose id equals the incoming default is marked
                    // selected.
                    methodTitles.forEachIndexed { i, titleId ->
                        methodSorted.add(MethodData(methodNames[i], titleId, DegreeFormatter.getSummary(this, methodNames[i]),
                            methodNames[i] == defaultSelected, methodDescriptions[i]))
                    }
                    // Sorting uses the localized titles, so the order follows the current
                    // language.
                    methodSorted.sortBy { getString(it.title) }

                    val nativeTitles = arrayOf(R.string.title_at_method, R.string.title_jakim_method,
                        R.string.title_muis_method, R.string.title_diyanet, R.string.title_uiof_method)
                    val nativeNames = arrayOf("at", "jakim", "muis", "diyanet", "uiof")
                    val nativeSorted = ArrayList<MethodData>()
                    // These entries take no description argument, unlike the standard methods
                    // above.
                    nativeTitles.forEachIndexed { i, titleId ->
                        nativeSorted.add(MethodData(nativeNames[i], titleId, DegreeFormatter.getSummary(this, nativeNames[i]),
                            nativeNames[i] == defaultSelected))
                    }
                    nativeSorted.sortBy { getString(it.title) }

                    // The auto id is the auto_ prefix plus a timezone code; timezoneId is asserted
                    // non-null, so a prayer-time request without default_timezone_id throws here.
                    val auto = "auto_" + PrayerNames.getTimezoneCode(this, timezoneId!!)

                    // Final order is auto at index 0, custom at 1, then the sorted standard
                    // methods, then the sorted native ones; with six standard and five native
                    // entries the list holds 13 rows.
                    data.addAll(methodSorted)
                    data.addAll(nativeSorted)
                    data.add(0, MethodData(auto, R.string.title_auto_calculation, CalculationMethods.getMethodName(this, auto), auto == defaultSelected, summary2Text = DegreeFormatter.getSummary(this, auto)))
                    data.add(1, MethodData(CUSTOM, R.string.title_custom, DegreeFormatter.getSummary(this, CUSTOM), CUSTOM == defaultSelected))

                    // an outdated automatic selection is returned as the current automatic method
                    if (defaultSelected?.startsWith("auto_") == true && auto != defaultSelected){ 
                      // Example: an incoming auto_ id that differs from the one just computed sets
                      // resultIntent to the new id, so finishWithSelection reports it even when
                      // the user clicks nothing.
                      val ret = Intent().apply {
                      putExtra(ARG_DEFAULT_SELECTED, auto)
                      }
                      viewModel.resultIntent = ret
                     }
                }
                METHOD_TYPE_HIJRI -> {
                    // The Hijri entries keep this fixed array order and are not sorted.
                    val summaries = arrayOf(getString(R.string.hijri_umm_al_qura_summary),
                        getString(R.string.hijri_muhammadiyah_summary), getString(R.string.hijri_istanbul_summary))
                    val groupNames = arrayOf("ummalqura", "mic", "ist")
                    val titleIds = arrayOf(R.string.hijri_umm_al_qura, R.string.muhammadiyah, R.string.hijri_istanbul)
                    titleIds.forEachIndexed { i, titleId ->
                        val id = groupNames[i]
                        val isSelected = groupNames[i] == defaultSelected
                        data.add(MethodData(id, titleId, summaries[i], isSelected))
                    }
                }
            }
            // Setting the value triggers the observer above, which fills the adapter.
            viewModel.pendingEvent.value = data
        } else {
            // re-deliver the existing list to the new adapter
            LiveDataUtils.refresh(viewModel.pendingEvent)
        }
    }

    companion object {
        const val ARG_DEFAULT_SELECTED = "default_selected"
        const val ARG_METHOD_TYPE = "method_type"

        const val METHOD_TYPE_HIJRI = "method_type_hijri"
        const val METHOD_TYPE_PRAYER_TIMES = "method_type_prayer_times"
        const val METHOD_TYPE_PRAYER_TIMES_SAVED = "method_type_prayer_times_saved"

        /**
         * Fragment tag used both to show the custom-angles dialog and to find it again after a
         * restore.
         */
        private const val CUSTOM_DIALOG = "CUSTOM"
        private const val CUSTOM = "custom"

        @JvmField
        val defaultCode = 0
    }
}
