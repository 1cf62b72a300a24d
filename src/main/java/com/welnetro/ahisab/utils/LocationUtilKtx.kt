/*
 * Gets the device location after checking that location services are on and permission is granted,
 * then passes each fix either to a geocoding job or to a posted LocationDetail. init must run
 * first, because every other instance method uses its lateinit clients. checkAndRequestGPSLocation
 * either shows a settings dialog or starts a permission request through the subclass's launcher.
 * The protected getLocationFor methods then check settings (before API S) and start updates from
 * the fused client, or from the GPS provider when Play services is missing. Both update callbacks
 * end in handleLocation, and stopUpdates removes them both.
 */
package com.welnetro.ahisab.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.helpers.ApiLevelHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import geocoding.LocationRequestJob
import prefs.PreferenceStore

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.abs

abstract class LocationUtilKtx {
    /**
     * Set only in init. Reading this or the next three fields before init throws
     * UninitializedPropertyAccessException, and that includes calling stopUpdates or release.
     */
    private lateinit var locationManager: LocationManager
    private lateinit var locationListener: LocationListenerCompat
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var mLocationCallback: LocationCallback

    private var locationHelper: LocationRequestJob? = null
    private var resultListener: LocationResultI? = null

    private var waitingForPermission: Boolean = false
    private var keepUpdating: Boolean = false
    /**
     * Stays -1 until checkAndRequestGPSLocation runs with location enabled. It is then sent to the
     * listener, the settings resolution, the geocoding job and LocationDetail.
     */
    private var requestCode: Int = -1
    /**
     * Chooses the branch in handleLocation: true starts a one-shot geocoding job, false posts each
     * fix as it arrives.
     */
    private var useHelperFlow: Boolean = true

    /**
     * Both callbacks capture this context, and handleLocation later passes it to
     * LocationRequestJob.
     */
    fun init(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener = LocationListenerCompat { location -> handleLocation(context, location) }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                // A result with no lastLocation is dropped without calling handleLocation.
                result.lastLocation?.let { loc ->
                    handleLocation(context, loc)
                }
            }
        }
    }

    fun release() {
        stopUpdates()
        resultListener = null
    }

    fun setLocationResultListener(listener: LocationResultI) {
        resultListener = listener
    }

    fun setLocationHelper(locationHelper: LocationRequestJob?) {
        this.locationHelper = locationHelper
    }

    fun setWaitingForPermission(waitingForPermission: Boolean) {
        this.waitingForPermission = waitingForPermission
    }

    fun getLocationHelper(): LocationRequestJob? {
        return locationHelper
    }

    fun isWaitingForPermission(): Boolean {
        return waitingForPermission
    }

    fun isKeepUpdating(): Boolean {
        return keepUpdating
    }

    /**
     * When location is off, only the waiting flag is set. requestCode, useHelperFlow and
     * keepUpdating keep their earlier values until a call finds location enabled.
     */
    fun checkAndRequestGPSLocation(activity: Activity, requestCode: Int, useHelperFlow: Boolean = true, keepUpdating: Boolean = false) {
        if (!isLocationEnabled(activity)) {
            waitingForPermission = true
            showLocationServiceDialog(activity)
        } else {
            this.requestCode = requestCode
            this.useHelperFlow = useHelperFlow
            this.keepUpdating = keepUpdating
            waitingForPermission = false
            val permissions = getLocationPermissions()
            getPermissionLauncher().launch(permissions)
        }
    }

    private fun checkLocationSettingsForFragment(fragment: Fragment) {
        // On API S and above the settings check is skipped, and only requestLocation runs.
        if (ApiLevelHelper.isAtLeastS()) return

        val locRequest = locationRequest()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locRequest)
        val settingsClient = LocationServices.getSettingsClient(fragment.requireContext())

        // Only a ResolvableApiException leads to action, by launching the system resolution with
        // requestCode. Success and other failures are ignored.
        settingsClient.checkLocationSettings(builder.build())
            .addOnFailureListener { e ->
                when (e) {
                    is ResolvableApiException -> {
                        try {
                            fragment.startIntentSenderForResult(e.resolution.intentSender, requestCode, null, 0, 0, 0, null)
                        } catch (e1: IntentSender.SendIntentException) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
    }

    private fun checkLocationSettingsForActivity(activity: FragmentActivity) {
        if (ApiLevelHelper.isAtLeastS()) return

        val locRequest = locationRequest()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locRequest)
        val settingsClient = LocationServices.getSettingsClient(activity)

        settingsClient.checkLocationSettings(builder.build())
            .addOnFailureListener { e ->
                when (e) {
                    is ResolvableApiException -> {
                        try {
                            activity.startIntentSenderForResult(e.resolution.intentSender, requestCode, null, 0, 0, 0, null)
                        } catch (e1: IntentSender.SendIntentException) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
    }

    protected fun getLocationForFragment(fragment: Fragment) {
        // The listener hears about the start before permission is checked, so it gets this call
        // even when requestLocation then stops without requesting anything.
        resultListener?.onGettingLocation(requestCode)
        checkLocationSettingsForFragment(fragment)
        val context = fragment.requireContext()
        requestLocation(context)
    }

    protected fun getLocationForActivity(activity: FragmentActivity) {
        resultListener?.onGettingLocation(requestCode)
        checkLocationSettingsForActivity(activity)
        requestLocation(activity)
    }

    /**
     * With permission and Play services, fused updates go to the main looper using
     * locationRequest(). Without Play services, the GPS provider is asked for fixes at least 5000
     * ms and 10 m apart. With GPS off, updates stop and the settings dialog appears. Without
     * permission, updates stop and nothing is shown.
     */
    private fun requestLocation(context: Context) {
        if (hasLocationPermission(context)) {
            val isPlayServiceAvailable = ApiLevelHelper.isPlayServicesAvailable(context, false)
            if (isPlayServiceAvailable) {
                mFusedLocationClient.requestLocationUpdates(locationRequest(), mLocationCallback, Looper.getMainLooper())
            } else {
                val isProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (isProviderEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10f, locationListener)
                } else {
                    stopUpdates()
                    showLocationServiceDialog(context)
                }
            }
        } else {
            stopUpdates()
        }
    }

    /**
     * Removes both the fused and the GPS registration, whichever one is active, and cancels any
     * running geocoding job.
     */
    fun stopUpdates() {
        locationManager.removeUpdates(locationListener)
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
        locationHelper?.cancel()
    }

    /**
     * In the helper flow, the first fix stops all updates, so one request yields one job. In the
     * other flow updates keep running and every fix is posted.
     */
    private fun handleLocation(context: Context, location: Location) {
        if (useHelperFlow) {
            stopUpdates()
            // a zero altitude is passed as -1.0 when elevation option 2 is selected
            val altitude = location.altitude.let {
                if (it == 0.0 && PreferenceStore.getInt(0, "elevation_option") == 2) -1.0 else it
            }
            // Cancels any job before replacing the reference, so at most one job started here
            // stays referenced.
            locationHelper?.cancel()
            locationHelper = LocationRequestJob(
                context, requestCode,
                location.latitude, location.longitude, altitude, "default_time_zone"
            ).apply { start() }
        } else {
            // This branch sends no altitude and leaves updates running.
            val locDetail = LocationDetail().apply {
                reqCode = requestCode
                latitude = location.latitude
                longitude = location.longitude
            }
            DeviceUtils.postLocationDetail(locDetail)
        }
    }

    /**
     * The cast throws ClassCastException when the given context is not a FragmentActivity.
     */
    private fun showLocationServiceDialog(context: Context) {
        CoolAlertDialogKtx.newInstance(
            R.string.location_service_not_active, R.string.enable_location_service, R.string.go_to_setting
        ).apply {
            setOnButtonClickListener(LocationSettingsListener(context))
        }.show(context as FragmentActivity, "dialog")
    }

    /**
     * Ignores the dialog, button and extras. It always opens the system location source settings.
     */
    class LocationSettingsListener(private val context: Context) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
        override fun onButtonClicked(dialog: DialogInterface, which: Int, extras: Bundle?) {
            val locIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(locIntent)
        }
    }

    /**
     * Its only callback, onGettingLocation, is called with the current requestCode when a
     * getLocationFor method begins.
     */
    interface LocationResultI {
        fun onGettingLocation(requestCode: Int)
    }

    companion object {
        /**
         * getLocationPermissions returns this same array instance, so a caller that changes it
         * changes it for every later caller.
         */
        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        fun getLocationPermissions(): Array<String> {
            return locationPermissions
        }

        /**
         * formatting coordinate degree into more readable format
         */
        private fun formatCoordinate(coordinate: Double, isNorthSouth: Boolean): String {
            // Example: 12.5 gives totalSeconds 45000, degrees 12.5 and remainingSeconds 1800, so
            // minutes 30 and seconds 0, giving "12°30'00.0''N". For -12.5, % keeps the dividend's
            // sign (-1800), so abs is needed, and the negative degrees give "S".
            val totalSeconds = coordinate * 3600
            val degrees = totalSeconds / 3600
            val remainingSeconds = totalSeconds % 3600
            return try {
                val absSeconds = abs(remainingSeconds)
                val minutes = absSeconds / 60
                val seconds = absSeconds % 60.0
                // The hemisphere comes from the sign of the unrounded degrees, so -0.5 still gives
                // "0°30'00.0''S".
                val hemisphere = if (isNorthSouth) {
                    if (degrees >= 0.0) "N" else "S"
                } else {
                    if (degrees >= 0.0) "E" else "W"
                }
                // Locale.US symbols force '.' as the decimal separator. The pattern pads seconds
                // to two integer digits and one fraction digit.
                val format: NumberFormat = DecimalFormat("00.0", DecimalFormatSymbols(Locale.US))
                StringBuilder().append(abs(degrees).toInt()).append("°")
                    .append(minutes.toInt()).append("'")
                    .append(format.format(seconds))
                    .append("''").append(hemisphere)
                    .toString()
            } catch (e: Exception) {
                "" + String.format(Locale.getDefault(), "%8.5f", coordinate)
            }
        }

        /**
         * From API S either fine or coarse permission is enough, which allows approximate
         * location. Below S both are required.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return if (ApiLevelHelper.isAtLeastS()) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            } else {
                hasAllLocationPermissions(context)
            }
        }

        fun hasAllLocationPermissions(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * From API P the LocationManager flag decides. If the service is null, the code falls
         * through to the secure setting.
         */
        fun isLocationEnabled(context: Context): Boolean {
            if (ApiLevelHelper.isAtLeastP()) {
                (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.let {
                    return it.isLocationEnabled
                }
            }
            // If the setting is missing, mode stays 0, which equals LOCATION_MODE_OFF, so the
            // result is false.
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        }

        /**
         * Shows the same dialog layout as the location-service dialog, but its button opens the
         * app's settings screen through ApiLevelHelper.
         */
        fun showPermissionDeniedDialog(context: Context) {
            CoolAlertDialogKtx.newInstance(
                R.string.permission_denied, R.string.location_permission_denied_info, R.string.go_to_setting
            ).apply {
                setOnButtonClickListener(PermissionSettingsListener(context))
            }.show(context as FragmentActivity, "dialog")
        }

        class PermissionSettingsListener(private val context: Context) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
            override fun onButtonClicked(dialog: DialogInterface, which: Int, extras: Bundle?) {
                ApiLevelHelper.openAppSettings(context)
            }
        }

        /**
         * Asks for high accuracy every 10000 ms. Fixes come no sooner than 5000 ms apart, and
         * batching delays them by no more than 10000 ms.
         */
        fun buildLocationRequest(): LocationRequest {
            return LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
                .setMinUpdateIntervalMillis(5000)
                .setMaxUpdateDelayMillis(10000)
                .build()
        }

        /**
         * Shares the "dialog" tag and the FragmentActivity cast with the other dialogs here. It
         * shows the precise-location strings.
         */
        fun showPreciseLocationDialog(context: Context) {
            CoolAlertDialogKtx.newInstance(
                R.string.precise_location, R.string.precise_location_message, R.string.go_to_setting
            ).apply {
                setOnButtonClickListener(PreciseLocationSettingsListener(context))
            }.show(context as FragmentActivity, "dialog")
        }

        class PreciseLocationSettingsListener(private val context: Context) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
            override fun onButtonClicked(dialog: DialogInterface, which: Int, extras: Bundle?) {
                ApiLevelHelper.openAppSettings(context)
            }
        }

        /**
         * Returns true only when all five keys are present. It checks that each key exists, not
         * its value or type.
         */
        fun hasLocationExtras(extras: Intent?): Boolean {
            if (extras == null) return false
            if (!extras.hasExtra("location_name")) return false
            if (!extras.hasExtra("latitude")) return false
            if (!extras.hasExtra("longitude")) return false
            if (!extras.hasExtra("altitude")) return false
            if (!extras.hasExtra("time_zone_id")) return false
            return true
        }

        fun formatLatLng(latitude: Double, longitude: Double): String {
            // Joins the two parts with two spaces, and either part may be "???" by itself.
            return formatLatitude(latitude) + "  " + formatLongitude(longitude)
        }

        fun formatLatitude(latitude: Double): String {
            // Values beyond ±180 return "???" without reaching formatCoordinate.
            if (latitude > 180.0 || latitude < -180.0) {
                return "???"
            }
            return formatCoordinate(latitude, true)
        }

        fun formatLongitude(longitude: Double): String {
            // Uses the same ±180 bound as formatLatitude. Values inside it get an E or W suffix.
            if (longitude > 180.0 || longitude < -180.0) {
                return "???"
            }
            return formatCoordinate(longitude, false)
        }
    }

    /**
     * Used by both the settings check and the fused request, so one override changes both.
     */
    open fun locationRequest(): LocationRequest {
        return buildLocationRequest()
    }

    /**
     * Launched with both location permissions each time checkAndRequestGPSLocation finds location
     * enabled. Handling its result belongs to the subclass.
     */
    abstract fun getPermissionLauncher(): ActivityResultLauncher<Array<String>>
}
