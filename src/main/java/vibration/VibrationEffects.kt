package vibration

import android.os.VibrationEffect

/** Waveform vibrations (API 26+). */
object VibrationEffects {

    /** [pattern] (off/on durations in ms) played once. */
    @JvmStatic
    fun createOnce(pattern: LongArray): VibrationEffect = VibrationEffect.createWaveform(pattern, -1)

    /** [pattern] repeated from its start until cancelled. */
    @JvmStatic
    fun createRepeating(pattern: LongArray): VibrationEffect = VibrationEffect.createWaveform(pattern, 0)
}
