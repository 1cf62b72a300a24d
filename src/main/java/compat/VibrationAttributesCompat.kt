/*
 * Builds vibration attributes with the alarm usage; VibrationAttributes exists only from API 33,
 * so callers must check the level first.
 */
package compat

import android.os.VibrationAttributes

/** Attributes that mark a vibration as an alarm, so it also runs in silent/DND modes (API 33+). */
object VibrationAttributesCompat {

    @JvmStatic
    fun create(): VibrationAttributes = VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_ALARM).build()
}
