/*
 * Starts a device vibration in one of two patterns when run, choosing the API by what DeviceUtils
 * reports as supported. Mode 0 plays a fixed pattern once; any other value repeats a one-second
 * pulse, and nothing in this class stops it. When strong is set and vibration attributes are
 * supported, the effect is passed along with attributes from VibrationAttributesCompat.
 */
package app.location2

import android.os.Vibrator
import com.welnetro.ahisab.helpers.DeviceUtils
import compat.VibrationAttributesCompat
import vibration.VibrationEffects

class VibrationRunnable(val strong: Boolean, val vibrator: Vibrator, val mode: Int): Runnable {

    //0 => once
    //otherwise => repeat
    override fun run() {
        val strong = strong
        val vibrator = vibrator

        // Mode 0 gives two 500 ms pulses, each followed by a 1000 ms gap, about three seconds in
        // all.
        if (mode == 0) {
            val vibrationPattern = longArrayOf(0, 500, 1000, 500, 1000)
            // 0: start immediately, 500: vibrate for 500ms, 1000: pause for 1000ms
            if (DeviceUtils.supportsVibrationEffect()) {
                val createdVibrationOneShot = VibrationEffects.createOnce(vibrationPattern)
                // Without attribute support, a strong request falls back to the plain call, the
                // same as a weak one.
                if (strong && DeviceUtils.supportsVibrationAttributes()) {
                    vibrator.vibrate(
                        createdVibrationOneShot,
                        VibrationAttributesCompat.create()
                    )
                } else {
                    vibrator.vibrate(createdVibrationOneShot)
                }
            } else {
                // On the older path the raw timing array goes straight to the deprecated pattern
                // API.
                @Suppress("DEPRECATION")
                vibrator.vibrate(
                    vibrationPattern,
                    -1 // Do not repeat
                )
            }
        } else {
            // Any non-zero mode alternates one second on and one second off.
            val vibrationPattern = longArrayOf(0, 1000, 1000)
            // 0: start immediately, 1000: vibrate for 1000ms, 1000: pause for 1000ms
            if (DeviceUtils.supportsVibrationEffect()) {
                val createdVibrationWaveform = VibrationEffects.createRepeating(vibrationPattern)
                if (strong && DeviceUtils.supportsVibrationAttributes()) {
                    vibrator.vibrate(
                        createdVibrationWaveform,
                        VibrationAttributesCompat.create()
                    )
                } else {
                    vibrator.vibrate(createdVibrationWaveform)
                }
            } else {
                // Repeat index 0 restarts the pattern from its first element, so the legacy call
                // loops as well.
                @Suppress("DEPRECATION")
                vibrator.vibrate(
                    vibrationPattern,
                    0 // Repeat waveform infinitely
                )
            }
        }
    }
}
