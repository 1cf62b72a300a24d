package com.welnetro.ahisab.location.edit

import app.adapter.CallbackLambda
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
import androidx.fragment.app.c0_2
import app.adapter2.typed.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.shimmer.hDV.bxHEFiXww
import app.databinding.FormBindingBase2
import drawables.IconDrawable
import tint.DrawableTinter
import app.handlers.PurchaseActivityTask
import icons.CalendarIcon
import app.ui.listeners.ObservedDataHandler
import app.location.listeners.AdjustmentSaveListener
import app.location.listeners.EditLocationClickListener
import app.location.listeners.EditLocationResultCallback
import app.location.listeners.EntryViewModel
import app.location.listeners.FieldValidatorLambda

class EditLocationActivity : BaseBindingActivity<FormBindingBase2>() {

    companion object {
        const val NO_VALUE = 0
    }

    val viewModel: EntryViewModel by viewModels()
    /**
     * Both launchers share one callback class and differ only by the index 0 or 1. They are
     * registered as fields, so registration happens before the activity starts.
     */
    val locationLauncher = registerForActivityResult(
        c0_2(3),
        EditLocationResultCallback(this, 0)
    )

    val adjustmentLauncher = registerForActivityResult(
        c0_2(3),
        EditLocationResultCallback(this, 1)
    )

    val adjustmentListener = AdjustmentSaveListener(this)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        // The indices 0 to 4 follow the order name, latitude, longitude, altitude, time zone. Keep
        // each index paired with its own LiveData.
        viewModel.nameLiveData.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 0)))
        viewModel.latitudeLiveData.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 1)))
        viewModel.longitudeLiveData.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 2)))
        viewModel.altitudeLiveData.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 3)))
        viewModel.timeZoneLiveData.observe(this, LiveDataObserver(24, FieldValidatorLambda(viewModel, 4)))

        viewModel.calcMethodLiveData.observe(
            this,
            LiveDataObserver(24, ObservedDataHandler(5, viewModel, this))
        )

        viewModel.adjustmentsLiveData.observe(
            this,
            LiveDataObserver(24, CallbackLambda(this, 20))
        )
        binding.viewModel = viewModel

        // Intent extras seed the form only once. After restored is set, a recreated activity keeps
        // the values held in the view model, so the user's edits are not overwritten by the
        // original extras.
        if (!viewModel.restored) {
            intent?.run {
                viewModel.nameLiveData.j(getStringExtra("location_name"))
                viewModel.latitudeLiveData.j(
                    getDoubleExtra("latitude", 0.0).toString()
                )
                viewModel.longitudeLiveData.j(
                    getDoubleExtra("longitude", 0.0).toString()
                )
                // Altitude is only taken when the extra exists, because a default 0.0 could not be
                // told apart from a real value of zero.
                if (hasExtra("altitude")) {
                    viewModel.hasAltitudeLiveData.j(true)
                    viewModel.altitudeLiveData.j(
                        getDoubleExtra("altitude", 0.0).toString()
                    )
                }
                viewModel.timeZoneLiveData.j(getStringExtra("time_zone_id"))
                if (hasExtra("calc_method")) {
                    viewModel.hasAltitudeLiveData.j(false)
                    viewModel.calcMethodEnabledLiveData.j(true)
                    viewModel.calcMethodLiveData.j(
                        getStringExtra("calc_method")
                    )
                }
                if (hasExtra("adjustment")) {
                    viewModel.adjustmentEnabledLiveData.j(true)
                    viewModel.adjustmentsLiveData.j(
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
        // Runs on the main thread 500 ms after each initViews, including after recreation.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(PurchaseActivityTask(this, 6), 500)
        // The listener index tells the shared click class which view was tapped: 0 alarm, 1
        // latitude, 2 longitude, 3 save.
        binding.alarmValue.setOnClickListener(EditLocationClickListener(this, 0))
        binding.latitudeValue.setOnClickListener(EditLocationClickListener(this, 1))
        binding.longitudeValue.setOnClickListener(EditLocationClickListener(this, 2))

        binding.saveButton.icon = IconDrawable(this, CalendarIcon.ico_save)
        // The tint is read from the current theme each time the views are built.
        binding.saveButton.backgroundTintList =
            ColorStateList.valueOf(DrawableTinter.getThemeContrastColor(this))
        binding.saveButton.setOnClickListener(EditLocationClickListener(this, 3))
    }

    override fun getInsetPaddingView(): ViewGroup? {
        return binding.scrollView
    }

    override fun getInsetMarginViews(): List<View> {
        return listOf(binding.saveButton)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location
    }

    /**
     * Hints are set again from resources so they follow the newly chosen language.
     */
    override fun onLanguageChanged() {
        binding.addressLayout.setHint(R.string.address)
        binding.phoneLayout.setHint(R.string.phone)
        binding.noteLayout.setHint(R.string.note)
        binding.passwordLayout.setHint(R.string.password)
        binding.cityLayout.setHint(R.string.city)
        binding.emailLayout.setHint(R.string.email)
        binding.nameLayout.setHint(R.string.name)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // super still runs after finish(), so the base class also sees the item.
        return super.onOptionsItemSelected(item)
    }

    override fun onToolbarReady() {
        supportActionBar?.run {
            v(
                if (!intent.hasExtra("room_id") && (intent.hasExtra("room_id") || intent.hasExtra(
                        "calc_method"
                    ))
                ) {
                    getString(R.string.settings)
                } else {
                    getString(R.string.create_room)
                }
            )
            n(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The fragment manager recreates the dialog but not its listener field. The listener is
     * reattached here after restoration, so saving from a recreated dialog reaches this activity.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val listener = adjustmentListener
        (supportFragmentManager.findFragmentByTag(bxHEFiXww.MCHDgYAGyVp) as AdjustmentDialog?)
            ?.adjustmentListener = listener
    }
}
