/*
 * Edits one location entry held in an EntryViewModel: name, latitude, longitude, elevation and
 * time zone text, plus an optional calculation method and list of prayer-time corrections. On
 * first creation the fields are filled from intent extras. Observers on the view model's LiveData
 * turn the method code and the correction list into display text. Taps on the time zone, method
 * and corrections fields and on the save button all go to one EditLocationClickListener class,
 * told apart by index, and results from both launchers return through EditLocationResultCallback.
 */
package com.welnetro.ahisab.location.edit

import app.adapter.LiveDataObserver
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.adapter2.typed.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import app.strings2.StringConstants
import app.databinding.FormBindingBase2
import tasks.PurchaseActivityTask
import drawables.IconDrawable
import tint.DrawableTinter
import icons.CalendarIcon
import app.calculation.CalculationMethods
import app.prayer2.PrayerNames
import com.welnetro.ahisab.helpers.AdhanHelper
import app.location.listeners.AdjustmentSaveListener
import app.location.listeners.EditLocationClickListener
import app.location.listeners.EditLocationResultCallback
import app.location.listeners.EntryViewModel
import app.location.listeners.FieldValidatorLambda
import kotlin.math.abs

class EditLocationActivity : BaseBindingActivity<FormBindingBase2>() {

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Scoped to the activity, so the same instance survives a rotation; that is what makes the
     * restored flag below work.
     */
    val viewModel: EntryViewModel by viewModels()
    /**
     * Registered as a field initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires; the index (0 here, 1 below) tells the
     * shared callback which launcher delivered a result.
     */
    val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        EditLocationResultCallback(this, 0)
    )

    val adjustmentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        EditLocationResultCallback(this, 1)
    )

    internal val adjustmentListener = AdjustmentSaveListener(this)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        // The five text fields each get the same callback class with the view model and their own
        // index, 0 to 4, in the order name, latitude, longitude, elevation, time zone.
        viewModel.cityName.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 0)))
        viewModel.latitudeText.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 1)))
        viewModel.longitudeText.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 2)))
        viewModel.elevationText.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 3)))
        viewModel.timezoneId.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 4)))

        // Maps the stored method code to its display name in locationName; a null code gives a
        // null name.
        viewModel.methodName.observe(
            this,
            LiveDataObserver(24) { code: String? ->
                viewModel.locationName.value = code?.let { CalculationMethods.getMethodName(this, it) }
            }
        )

        viewModel.adjustments.observe(
            this,
            LiveDataObserver(24) { adjustments: ArrayList<Adjustment>? ->
                // The corrections that are not 0, as "Fajr +2, Asr -1"; none when all are 0.
                val parts = adjustments.orEmpty().filter { it.offset != 0 }.map {
                    // The sign is written separately and formatMinutes gets the absolute value, so
                    // an offset of -1 shows as "-" plus the text for 1 minute.
                    PrayerNames.getName(this, it.id) + " " + (if (it.offset > 0) "+" else "-") +
                        AdhanHelper.formatMinutes(this, abs(it.offset), true)
                }
                viewModel.adjustmentText.value =
                    if (parts.isEmpty()) getString(R.string.none) else parts.joinToString(getString(R.string.comma))
            }
        )
        binding.viewModel = viewModel

        // Intent extras are copied in only once per view model; on a recreated activity the flag
        // is already set, so values the user has edited are not overwritten by the launch extras.
        if (!viewModel.restored) {
            intent?.run {
                viewModel.cityName.value = getStringExtra("location_name")
                // A missing latitude or longitude extra falls back to 0.0 and is shown as the text
                // "0.0".
                viewModel.latitudeText.value =
                    getDoubleExtra("latitude", 0.0).toString()
                viewModel.longitudeText.value =
                    getDoubleExtra("longitude", 0.0).toString()
                // Elevation is flagged and filled only when an altitude extra exists; otherwise
                // both are left as they are.
                if (hasExtra("altitude")) {
                    viewModel.hasAltitudeLiveData.value = true
                    viewModel.elevationText.value =
                        getDoubleExtra("altitude", 0.0).toString()
                }
                viewModel.timezoneId.value = getStringExtra("time_zone_id")
                if (hasExtra("calc_method")) {
                    // A calc_method extra sets the elevation flag back to false even when an
                    // altitude extra set it above, and enables the method field.
                    viewModel.hasAltitudeLiveData.value = false
                    viewModel.calcMethodEnabledLiveData.value = true
                    viewModel.methodName.value =
                        getStringExtra("calc_method")
                }
                if (hasExtra("adjustment")) {
                    viewModel.adjustmentEnabledLiveData.value = true
                    // From Android 14 on the typed overload is used. A null result is treated by
                    // the corrections observer as an empty list, shown as none.
                    viewModel.adjustments.value = (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            getParcelableArrayListExtra(
                                "adjustment",
                                Adjustment::class.java
                            )
                        } else {
                            getParcelableArrayListExtra<Adjustment>("adjustment")
                        }
                    )
                }
            }
            viewModel.restored = true
        }
        // Runs a PurchaseActivityTask on the main thread 500 ms after the views are set up.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(PurchaseActivityTask(this, 6), 500)
        // The listener index tells the shared click class which view was tapped: 0 time zone, 1
        // calculation method, 2 corrections, 3 save.
        binding.seventhEditText.setOnClickListener(EditLocationClickListener(this, 0))
        binding.fifthEditText.setOnClickListener(EditLocationClickListener(this, 1))
        binding.sixthEditText.setOnClickListener(EditLocationClickListener(this, 2))

        binding.actionButton.icon = IconDrawable(this, CalendarIcon.ico_save)
        binding.actionButton.backgroundTintList =
            ColorStateList.valueOf(DrawableTinter.getThemeContrastColor(this))
        binding.actionButton.setOnClickListener(EditLocationClickListener(this, 3))
    }

    override fun getInsetPaddingView(): ViewGroup? {
        return binding.scrollView
    }

    override fun getInsetMarginViews(): List<View> {
        return listOf(binding.actionButton)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_edit
    }

    override fun onLanguageChanged() {
        binding.firstInputLayout.setHint(R.string.name)
        binding.secondInputLayout.setHint(R.string.latitude)
        binding.thirdInputLayout.setHint(R.string.longitude)
        binding.fourthInputLayout.setHint(R.string.elevation)
        binding.fifthInputLayout.setHint(R.string.calculation_method)
        binding.sixthInputLayout.setHint(R.string.corrections)
        binding.seventhInputLayout.setHint(R.string.time_zone)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onToolbarReady() {
        supportActionBar?.run {
            setTitle(
                if (!intent.hasExtra("room_id") && !(intent.hasExtra("room_id") || intent.hasExtra(
                        "calc_method"
                    ))
                ) {
                    getString(R.string.settings)
                } else {
                    getString(R.string.create_room)
                }
            )
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * A dialog shown before recreation comes back from the fragment manager under its tag, and its
     * listener is set again here to the kept instance; nothing happens when no such dialog exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val listener = adjustmentListener
        (supportFragmentManager.findFragmentByTag(StringConstants.adjustmentDialogTag) as AdjustmentDialog?)
            ?.listener = listener
    }
}
