package app.location2


import com.welnetro.ahisab.R
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.adapter2.CallbackAdapter
import geocoding.LocationRequestJob
import prefs.PreferenceStore
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.utils.LocationUtilKtx.LocationResultI
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.TaskExecutors

abstract class LocationFetcher {

    var prayerTimes : LocationRequestJob? = null
    var locationResultListener: LocationResultI? = null

    var dialogShown = false
    var reqCode: Int = -1
    var computeLocally = true

    lateinit var locationCallback : LocationResultCallback
    lateinit var locationManager : LocationManager
    lateinit var locationListener: GpsLocationListener

    lateinit var fusedLocationClient: FusedLocationProviderClient

    var autoRefresh = false

    companion object {
        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Must run before any start or stop call, since the lateinit fields below are used there
     * without checks.
     */
    fun initialize(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener = GpsLocationListener(this, context)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        locationCallback = LocationResultCallback(this, context)
    }

    abstract fun getPermissionLauncher(): ActivityResultLauncher<Array<String>>


    /**
     * Removes both the platform listener and the fused callback whichever one was registered, and
     * cancels any pending job.
     */
    fun stopLocationUpdates() {
        locationManager.removeUpdates(locationListener)
        fusedLocationClient.removeLocationUpdates(locationCallback)
        prayerTimes?.cancel()
    }

    /**
     * When location is off, only the settings dialog is shown and the request state is left
     * unchanged; dialogShown records that the dialog took the place of a permission request.
     */
    fun startLocating(activity: Activity, reqCode : Int, useLocally : Boolean, autoRefresh: Boolean) {
        if (!CoordinateFormatter.isLocationEnabled(activity)) {
            dialogShown = true
            CoolAlertDialogKtx.newInstance(R.string.location_service_not_active, R.string.enable_location_service, R.string.go_to_setting).also {
                it.listener = LocationSettingsListener(activity)
            }.showDialog(activity as FragmentActivity, "dialog")
            return
        }
        this.reqCode = reqCode
        this.computeLocally = useLocally
        this.autoRefresh = autoRefresh
        dialogShown = false
        getPermissionLauncher().launch(LOCATION_PERMISSIONS)
    }

    /**
     * Permission is checked at runtime just below, which the lint suppression relies on.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(context: Context) {
        if (!CoordinateFormatter.isLocationPermissionGranted(context)) {
            stopLocationUpdates()
            return
        }
        // Fused updates are used only when Play services reports SUCCESS; otherwise the platform
        // GPS provider is the fallback.
        val hasGms = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
        if (hasGms) {
            fusedLocationClient.requestLocationUpdates(CoordinateFormatter.createLocationRequest(), locationCallback, Looper.getMainLooper())
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                // Platform fallback asks for updates at least 5000 ms and 10 m apart.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10f, locationListener)
            else {
                // Without Play services and with GPS off there is no source, so updates are
                // stopped and the user is sent to settings; context must be a FragmentActivity
                // here.
                stopLocationUpdates()
                CoolAlertDialogKtx.newInstance(R.string.location_service_not_active, R.string.enable_location_service, R.string.go_to_setting).also {
                    it.listener = LocationSettingsListener(context)
                }.showDialog(context as FragmentActivity, "dialog")
            }
        }
    }

    fun startFromFragment(currentFragment: Fragment) {
        locationResultListener?.onGettingLocation(reqCode)
        // The settings check runs in parallel with the updates; it does not gate them.
        val isGeo1 = DeviceUtils.isLocationSettingsCheckDisabled()
        if (!isGeo1) {
            val requests = ArrayList<LocationRequest>()
            requests.add(CoordinateFormatter.createLocationRequest())

            LocationServices.getSettingsClient(currentFragment.requireContext())
                .checkLocationSettings(LocationSettingsRequest.Builder().addAllLocationRequests(requests).build())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(4, currentFragment, this))
        }
        // Updates start even when the settings check is skipped or still pending.
        startLocationUpdates(currentFragment.requireContext())

    }

    fun startFromActivity(currentActivity: FragmentActivity) {
        locationResultListener?.onGettingLocation(reqCode)
        val isGeo1 = DeviceUtils.isLocationSettingsCheckDisabled()
        if (!isGeo1) {

            val requests = ArrayList<LocationRequest>()
            requests.add(CoordinateFormatter.createLocationRequest())

            LocationServices.getSettingsClient(currentActivity)
                .checkLocationSettings(LocationSettingsRequest.Builder().addAllLocationRequests(requests).build())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(3, currentActivity, this))
        }
        startLocationUpdates(currentActivity)

    }


    /**
     * One fix is enough for a local computation, so updates stop first; otherwise every fix is
     * posted as a detail with the current request code.
     */
    fun onLocationReceived(context: Context, location: Location) {
        if (computeLocally) {
            stopLocationUpdates()
            // check the elevation option
            val elevation = if (location.altitude == 0.0 && PreferenceStore.getInt(
                    0,
                    "elevation_option"
                ) == 2
            ) {
                -1.0
            } else {
                location.altitude
            }
            // Cancelling the old job first keeps only one computation running for the latest fix.
            prayerTimes?.cancel()
            prayerTimes = LocationRequestJob(
                context,
                reqCode,
                location.latitude,
                location.longitude,
                elevation,
                "default_time_zone"
            )
            prayerTimes?.start()
        } else {
            LocationDetail().also {
                it.reqCode = reqCode
                it.latitude = location.latitude
                it.longitude = location.longitude
            }.also {
                DeviceUtils.postLocationDetail(it)
            }
        }
    }

}
