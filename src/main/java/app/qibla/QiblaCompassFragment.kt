/*
 * Shows a qibla compass: the bearing to the qibla is computed from a latitude/longitude held in an
 * activity-scoped PrayerViewModel, and the live device heading comes from a SensorListener.
 * initScreen styles the view, wires LiveData observers and then seeds or refreshes the location,
 * which triggers the bearing calculation. Sensor callbacks write heading, qibla offset, accuracy
 * and field strength into view-model LiveData that the data-bound layout displays. Listening
 * starts in onResume and stops in onPause, and only when both a magnetometer and an accelerometer
 * exist; otherwise static fallback text is shown.
 */
package app.qibla

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseFragment
import app.agenda.FunctionObserver
import com.welnetro.ahisab.R
import app.databinding.QiblaFragmentBinding
import app.dialog3.CalibrationDialogFragment
import app.location2.LocaleHelper
import app.main.background.PrayerViewModel
import app.theme.ThemeManager
import app.util.BearingFormatter
import app.util.DegreeFormatter
import tint.DrawableTinter
import drawables.IconDrawable
import utils.LiveDataUtils
import prefs.PreferenceStore
import icons.CalendarIcon
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.main.qibla.IQiblaFragment
import com.welnetro.ahisab.main.qibla.compass.SensorListener
import com.welnetro.ahisab.main.qibla.compass.SensorListener.OnValueChangedListener
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt

class QiblaCompassFragment : BaseFragment<QiblaFragmentBinding>(), IQiblaFragment, OnValueChangedListener {

    /**
     * Scoped to the activity's ViewModelStore, so the same instance and location are shared with
     * other fragments of that activity.
     */
    private lateinit var viewModel: PrayerViewModel
    /**
     * Created only when hasCompassSensors is true, so every later ?. call on it does nothing on
     * devices without sensors.
     */
    private var compassSensors: SensorListener? = null
    private var hasCompassSensors = false
    /**
     * Start as a string resource id and are replaced by the accuracy ints the observers receive;
     * both are handed to the calibration dialog.
     */
    private var magneticAccuracy = R.string.string_unknown
    private var accelerometerAccuracy = R.string.string_unknown

    override fun initScreen() {
        registerMenuProvider()

        // initScreen needs an attached activity to scope the view model and fails with an
        // exception when detached.
        val activity = activity ?: throw Exception("Invalid Activity")
        viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras).get(PrayerViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        binding.viewModel = viewModel

        var iconTextColor = Color.WHITE
        LocaleHelper.getAppLanguageTag(true)
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val magnetometers = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)
        val accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)
        // A compass needs both sensor kinds; a device with only one counts as having none.
        hasCompassSensors =
            (magnetometers.size > 0) && (accelerometers.size > 0)

        binding.fragmentContainer.setBackgroundColor(ThemeManager.getInstance().colors.surfaceColor)
        binding.container.setBackgroundColor(ThemeManager.getInstance().colors.surfaceColor)

        val background = ContextCompat.getDrawable(requireContext(), R.drawable.widget_circle_regular) as GradientDrawable?
        background?.mutate()
        // Night theme uses the plain surface colour; the light theme darkens it 10% toward black,
        // and any other theme darkens it 5% and also switches labels and icons to black.
        if (ThemeManager.getInstance().isNightTheme()) {
            background?.setColor(ThemeManager.getInstance().colors.surfaceColor)
            binding.rootLayout.background = background
        } else {
            val alpha = if (ThemeManager.getInstance().isLightTheme()) .1F else {
                iconTextColor = Color.BLACK
                binding.westLabel.setTextColor(iconTextColor)
                binding.directionLabel.setTextColor(iconTextColor)
                binding.eastLabel.setTextColor(iconTextColor)
                binding.southLabel.setTextColor(iconTextColor)
                binding.northLabel.setTextColor(iconTextColor)
                .05F
            }
            background?.setColor(ColorUtils.blendARGB(ThemeManager.getInstance().colors.surfaceColor, Color.BLACK, alpha))
            binding.rootLayout.background = background
        }
        // Invalidation is suspended while the icon is styled, then redrawn once
        val alertIcon = IconDrawable(requireContext(), CalendarIcon.ico_alert).apply {
            invalidationEnabled = false
            DrawableTinter.tint(this, iconTextColor)
            PreferenceStore.applyIconSize(this, R.dimen.helper_font_main)
            invalidationEnabled = true
            invalidateSelf()
        }
        val kaabaIcon = IconDrawable(requireContext(), CalendarIcon.ico_kaaba).apply {
            invalidationEnabled = false
            DrawableTinter.tint(this, iconTextColor)
            PreferenceStore.applyIconSize(this, R.dimen.helper_font_main)
            invalidationEnabled = true
            invalidateSelf()
        }
        val placeIcon = IconDrawable(requireContext(), CalendarIcon.ico_location).apply {
            invalidationEnabled = false
            DrawableTinter.tint(this, iconTextColor)
            PreferenceStore.applyIconSize(this, R.dimen.helper_font_main)
            invalidationEnabled = true
            invalidateSelf()
        }
        // In right-to-left layouts the icons go in the end (right) slot instead of the start
        // (left) slot.
        if (resources.getBoolean(R.bool.is_rtl)) {
            binding.degreeLabel.setCompoundDrawables(null, null, alertIcon, null)
            binding.southLabel.setCompoundDrawables(null, null, kaabaIcon, null)
            binding.northLabel.setCompoundDrawables(null, null, placeIcon, null)
        } else {
            binding.degreeLabel.setCompoundDrawables(alertIcon, null, null, null)
            binding.southLabel.setCompoundDrawables(kaabaIcon, null, null, null)
            binding.northLabel.setCompoundDrawables(placeIcon, null, null, null)
        }

        // Each place gets its qibla bearing and, for the sensors, its magnetic declination. The
        // angle fields are set here only on devices without compass sensors; with sensors they
        // are filled by onRotationChanged instead.
        viewModel.eventStatus.observe(viewLifecycleOwner, FunctionObserver(9) {
            val latLng = it as LatLng
            // Rounding can reach 360, so the modulo keeps the bearing in 0..359, e.g. 359.6 rounds
            // to 360 and becomes 0.
            val qibla = QiblaCalculator.bearingTo(latLng.latitude, latLng.longitude).roundToInt() % 360
            // dayOffset stores the qibla bearing that onRotationChanged subtracts from the
            // heading.
            viewModel.dayOffset = qibla
            viewModel.eventCount.value = DegreeFormatter.format(qibla, requireContext(), "°") + " " + BearingFormatter.getBearingName(requireContext(), qibla)
            // Declination is updated only when the sensor listener exists.
            compassSensors?.updateDeclination(latLng.latitude, latLng.longitude)
            if (!hasCompassSensors) {
                // string resource id
                viewModel.eventColor.value = R.string.no_compass_sensor
                binding.divider.visibility = View.GONE

                viewModel.eventDate.value = DegreeFormatter.format(0, requireContext(), "°")
                // Without a heading, the qibla angle is measured from north: a bearing of 120
                // gives -120, which becomes 360 - 120 = 240; a bearing of 0 stays 0.
                val qiblaAngle = 0 - viewModel.dayOffset
                val correctedQiblaAngle = if (qiblaAngle < 0) 360 - viewModel.dayOffset else qiblaAngle
                viewModel.eventTime.value = DegreeFormatter.format(correctedQiblaAngle, requireContext(), "°")
                viewModel.eventNote.value = getString(R.string.string_unknown)

                // The fade has to run here because no sensor callback will ever reveal the
                // compass.
                fadeInCompass()
            }
            return@FunctionObserver
        })

        viewModel.reminderState.observe(viewLifecycleOwner, FunctionObserver(9) {
            // Keeps a copy for showCalibrationDialog, which reads plain fields rather than
            // LiveData.
            magneticAccuracy = it as Int
            return@FunctionObserver
        })

        viewModel.reminderTime.observe(viewLifecycleOwner, FunctionObserver(9) {
            accelerometerAccuracy = it as Int
            return@FunctionObserver
        })

        // With sensors, display values arrive through this fragment's OnValueChangedListener
        // callbacks once onResume starts listening.
        if (hasCompassSensors) {
            val sensors = SensorListener(requireActivity())
            sensors.setValueListener(this)
            compassSensors = sensors
        } else {
            // string resource id
            viewModel.eventColor.value = R.string.no_compass_sensor
            binding.divider.visibility = View.GONE

            viewModel.eventDate.value = DegreeFormatter.format(0, requireContext(), "°")
            // Same fallback as in the location observer, run at setup with whatever dayOffset the
            // shared view model holds before the location below is applied.
            val qiblaAngle = 0 - viewModel.dayOffset
            val correctedQiblaAngle = if (qiblaAngle < 0) 360 - viewModel.dayOffset else qiblaAngle
            viewModel.eventTime.value = DegreeFormatter.format(correctedQiblaAngle, requireContext(), "°")
            viewModel.eventNote.value = getString(R.string.string_unknown)

            fadeInCompass()
        }

        // The first visit seeds the saved location and its label; later visits keep the place
        // already held and refresh it instead of replacing it.
        if (viewModel.eventStatus.value == null) {
            viewModel.eventIcon.value = PrayerSettings.getLocationLabel()
            viewModel.eventStatus.value = LatLng(PrayerSettings.getLatitude(), PrayerSettings.getLongitude())
        } else {
            LiveDataUtils.refresh(viewModel.eventStatus)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qibla
    }

    /**
     * Every sensor update calls this, so the INVISIBLE check makes the fade happen once; it takes
     * 360 ms from 10% to full opacity.
     */
    @Synchronized fun fadeInCompass() {
        if (binding.rootLayout.visibility == View.INVISIBLE) {
            val fadeInAnimation: Animation = AlphaAnimation(.1f, 1f).apply {
                duration = 360
            }
            binding.rootLayout.animation = fadeInAnimation
            binding.rootLayout.visibility = View.VISIBLE
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                viewModel.reminderTime.value = accuracy
            }
            // Uncalibrated sensor types always count as low accuracy, whatever value they report.
            Sensor.TYPE_ACCELEROMETER_UNCALIBRATED -> {
                viewModel.reminderTime.value = SensorManager.SENSOR_STATUS_ACCURACY_LOW
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                viewModel.reminderState.value = accuracy
            }
            Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED -> {
                viewModel.reminderState.value = SensorManager.SENSOR_STATUS_ACCURACY_LOW
            }
        }
        // The warning shows if either sensor is low; 0 clears it, and a value not yet set (null)
        // does not count as low.
        if ((viewModel.reminderTime.value == SensorManager.SENSOR_STATUS_ACCURACY_LOW) || (viewModel.reminderState.value == SensorManager.SENSOR_STATUS_ACCURACY_LOW)) {
            // string resource id
            viewModel.eventColor.value = R.string.low_accuracy
        } else {
            viewModel.eventColor.value = 0
        }
    }

    /**
     * The field strength is truncated to an int for the text; the format resource is chosen when
     * the app language tag starts with "ar-MA".
     */
    override fun onMagneticFieldChanged(v: Float) {
        val disturbance = v.toInt()
        viewModel.eventNote.value = if (LocaleHelper.getAppLanguageTag(true).startsWith("ar-MA")) {
            requireContext().getString(R.string.string_browser_home_format_ui, disturbance)
        } else {
            requireContext().getString(R.string.string_browser_reset_settings_format_ui, disturbance)
        }
        binding.accelerometerView.sensorValue.magneticField = v
        fadeInCompass()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        var handled = false
        // Returns true only for the calibrate action, so other menu items stay unhandled here.
        if (menuItem.itemId == R.id.action_qibla_calibrate) {
            showCalibrationDialog()
            handled = true
        }
        return handled
    }

    override fun onPause() {
        // Listening stops before the fragment pauses and restarts after resume, so sensors are off
        // while it is not in the foreground.
        compassSensors?.stopListening()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        compassSensors?.startListening()
    }

    override fun onRotationChanged(
        azimuth: Float,
        pitch: Float,
        roll: Float,
    ) {
        // The heading is truncated, not rounded, for the degree and bearing-name text.
        val mainValue = azimuth.toInt()
        val degree = DegreeFormatter.format(mainValue, requireContext(), "°")
        val bearing = BearingFormatter.getBearingName(requireContext(), mainValue)
        viewModel.eventDate.value = "$degree $bearing"

        // The qibla angle is relative to the current heading: heading 30 with qibla 120 gives -90,
        // wrapped to 270; heading 200 gives 80.
        val qiblaAngle = azimuth - viewModel.dayOffset
        val correctedQiblaAngle = if (qiblaAngle < 0) qiblaAngle + 360 else qiblaAngle
        viewModel.eventTime.value = DegreeFormatter.format(correctedQiblaAngle.toInt(), requireContext(), "°")

        // The dial rotates opposite to the heading so that its north keeps facing magnetic north
        // as the device turns.
        binding.compassView.rotation = -azimuth

        val sensorValue = binding.accelerometerView.sensorValue
        sensorValue.setAzimuth(azimuth)
        sensorValue.setPitch(pitch)
        sensorValue.setRoll(roll)

        fadeInCompass()
    }

    override fun showCalibrationDialog() {
        // Copied to locals before apply, where this refers to the new dialog; the bundle keys are
        // the names under which the dialog receives the two accuracy values.
        val magnetic = magneticAccuracy
        val accelerometer = accelerometerAccuracy
        val dialog = CalibrationDialogFragment().apply {
            val args = Bundle().apply {
                putInt("magnetic", magnetic)
                putInt("accelerometer", accelerometer)
            }
            arguments = args
        }
        dialog.showDialog(requireActivity(), "CALIBRATION")
    }
}
