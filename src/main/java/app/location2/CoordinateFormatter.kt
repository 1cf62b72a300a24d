/*
 * Groups location helpers: permission and location-setting checks, degree-minute-second text for
 * coordinates, and the request used for location updates. formatLatitude and formatLongitude check
 * the range and hand off to formatCoordinate. format joins their two results with two spaces.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.helpers.DeviceUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.mikepenz.iconics.constants.ConstantStrings
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

object CoordinateFormatter {

    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean {
        // Where approximate location is supported, either fine or coarse permission is enough.
        // Otherwise both must be granted.
        return if (DeviceUtils.isApproximateLocationSupported()) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun format(lat: Double, lon: Double): String {
        return formatLatitude(lat) + "  " + formatLongitude(lon)
    }

    @JvmStatic
    fun formatLatitude(lat: Double): String {
        // Only values beyond ±180 show "???", so a latitude of 120 is still formatted.
        val invalidLocation = when {
            lat > 180.0 || lat < -180.0 -> "???"
            else -> formatCoordinate(lat, true)
        }

        return invalidLocation
    }

    @JvmStatic
    fun formatCoordinate(coordinate: Double, isLatitude: Boolean): String {
        return try {
            // Traced for 12.5: deg is 12.5, and min becomes 45000 % 3600 = 1800 seconds.
            // latDegrees = 1800 / 60 = 30 whole minutes, and latMinutes = 1800 % 60 = 0 seconds.
            // The result is "12°30'00.0''N". For -12.5 the remainder is -1800, which abs turns
            // into the same 1800, giving "12°30'00.0''S".
            val mult = 60.0 * 60.0
            val deg = coordinate * mult / mult
            var min = ((coordinate * mult) % mult)
            min = abs(min)
            val latDegrees = (min / 60).toLong()
            val latMinutes = min % 60
            // Zero counts as positive, so it gets N or E. Negative longitudes get
            // ConstantStrings.west.
            val latStr = if (isLatitude) if (deg >= 0) "N" else "S" else if (deg >= 0) "E" else ConstantStrings.west
            val pattern = "00.0"
            // Locale.US keeps the decimal separator a dot whatever the device locale. "00.0" pads
            // the seconds to two digits with one decimal.
            val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
            abs(deg).toInt()
                .toString() + "°" + latDegrees.toInt() + "'" + decimalFormat.format(latMinutes) + "''" + latStr
        } catch (e: Exception) {
            // If any step throws, the raw value is returned as a fixed-width decimal with five
            // places.
            String.format(Locale.getDefault(), "%8.5f", coordinate)
        }
    }

    @JvmStatic
    fun formatLongitude(long: Double): String {
        val invalidLocation = when {
            long > 180.0 || long < -180.0 -> "???"
            else -> formatCoordinate(long, false)
        }

        return invalidLocation
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // From API 28 the LocationManager answers directly. Older devices, or a missing service,
        // fall back to the LOCATION_MODE setting, and a missing setting counts as off.
        if (Build.VERSION.SDK_INT >= 28) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (lm != null) {
                return lm.isLocationEnabled
            }
        }
        // Fallback: read the location mode setting
        val mode = try {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.message?.let { it1 -> Log.e("", it1) }
            Settings.Secure.LOCATION_MODE_OFF
        }
        return mode != Settings.Secure.LOCATION_MODE_OFF
    }

    @JvmStatic
    fun createLocationRequest(): LocationRequest {
        // Asks for high-accuracy updates about every 10 seconds, never faster than every 5
        // seconds.
        return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
            .setMinUpdateIntervalMillis(5000L)
            .build()
    }
}
