/*
 * Shows the picked place as an editable form backed by a fragment-scoped FormViewModel, whose
 * LiveData fields the layout binds through setViewModel. onCreate seeds those fields from the
 * arguments only on first creation. onViewCreated then observes each field and runs
 * LocationFieldListener with that field's index, 0 to 4, on every change, including the first
 * values. A zone returned to timeZoneLauncher is written into model.timeZoneId and so goes through
 * the same check.
 */
package com.welnetro.ahisab.location.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.adapter.LiveDataObserver
import app.adapter2.BaseBindingDialogFragment
import app.databinding.FormFieldsBinding
import app.location3.FormViewModel
import app.location3.LocationFieldListener
import app.location3.LocationInfoClickListener
import app.strings2.StringConstants
import com.welnetro.ahisab.R

/**
 * The place picked on the search screen, to check before it is taken: name, coordinates,
 * altitude and time zone, each checked as typed (LocationFieldListener). The arguments carry the
 * place as the search found it (the result extras' keys); save hands the checked fields to
 * [listener].
 */
class SearchLocationInfoDialog : BaseBindingDialogFragment<FormFieldsBinding>() {

    /**
     * Implemented by the screen that opened the dialog; onSave receives the checked form values.
     */
    interface SearchLocationInfoDialogI {
        fun onSave(
            name: String, latitude: Double, longitude: Double, altitude: Double, timeZoneId: String,
            area: String?, region: String?, country: String?,
        )

        fun onCancel()
    }

    /**
     * Scoped to this fragment, so it outlives rotation while the dialog is restored.
     */
    private val model: FormViewModel by viewModels()

    /** Not kept in the arguments: the screen sets it again after recreation. */
    var listener: SearchLocationInfoDialogI? = null

    /** The zone picked in TimezoneActivity replaces the form's zone. */
    val timeZoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val zone = result.data?.getStringExtra(StringConstants.selectedTimeZoneIdKey)
        // Runs when TimezoneActivity returns. Its launcher is registered at construction, as the
        // Activity Result API requires before the fragment is created. Only RESULT_OK with a zone
        // changes the form; going back leaves the zone as it was.
        if (result.resultCode == Activity.RESULT_OK && zone != null) model.timeZoneId.value = zone
    }

    fun viewModel(): FormViewModel = model

    /**
     * Dismisses even after the state has been saved, where dismiss() would throw.
     */
    fun closeDialog() = dismissAllowingStateLoss()

    override fun getLayoutId(): Int = R.layout.dialog_search_info_location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form starts from the arguments once; after recreation the view model keeps the edits.
        val args = arguments
        // Also skipped when there are no arguments, which leaves the form empty.
        if (savedInstanceState == null && args != null) {
            model.name.value = args.getString("location_name")
            // A missing coordinate reads as 0.0. Numbers go into the form as text, so 21.42
            // becomes "21.42".
            model.latitude.value = args.getDouble("latitude").toString()
            model.longitude.value = args.getDouble("longitude").toString()
            // A negative altitude means none was found: the field starts empty.
            val altitude = args.getDouble("altitude", -1.0)
            // A missing altitude also takes the -1.0 default and so leaves the field empty; 35.0
            // shows as "35.0".
            model.altitude.value = if (altitude < 0) null else altitude.toString()
            model.timeZoneId.value = args.getString("time_zone_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's LiveData bindings follow the view's lifecycle rather than the
        // dialog's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(model)
        // A cleared field arrives as null and is checked as "". LiveData also delivers the current
        // value at once, so the seeded values are checked when the view appears.
        model.name.observe(viewLifecycleOwner, LiveDataObserver(0) { text: String? -> LocationFieldListener(model, 0).invoke(text ?: "") })
        model.latitude.observe(viewLifecycleOwner, LiveDataObserver(1) { text: String? -> LocationFieldListener(model, 1).invoke(text ?: "") })
        model.longitude.observe(viewLifecycleOwner, LiveDataObserver(2) { text: String? -> LocationFieldListener(model, 2).invoke(text ?: "") })
        model.altitude.observe(viewLifecycleOwner, LiveDataObserver(3) { text: String? -> LocationFieldListener(model, 3).invoke(text ?: "") })
        model.timeZoneId.observe(viewLifecycleOwner, LiveDataObserver(4) { text: String? -> LocationFieldListener(model, 4).invoke(text ?: "") })
        // The three clicks share LocationInfoClickListener and are told apart by the index 0, 1 or
        // 2.
        binding.mPhoneNumberInput.setOnClickListener(LocationInfoClickListener(this, 0))
        binding.btnDefault.setOnClickListener(LocationInfoClickListener(this, 1))
        binding.btnSet.setOnClickListener(LocationInfoClickListener(this, 2))
    }
}
