/*
 * Builds display text for calculation settings from PreferenceStore at call time, so each summary
 * shows the values stored at that moment.
 */
package app.summary

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.helpers.AdhanHelper
import app.preference.PrayerNotificationHelper
import app.prayer2.PrayerNames
import prefs.PreferenceStore

/** Summaries of the calculation settings, read from the stored values. */
object CalculationSummaries {

    /** The twilight (shafaq) the moonsighting method takes for isha. */
    fun getIshaSummary(context: Context): String = context.getString(
        when (PreferenceStore.getString("shafaq", "general")) {
            "ahmer" -> R.string.shafaq_ahmer
            "abyad" -> R.string.shafaq_abyad
            else -> R.string.shafaq_general
        }
    )

    /** The minute corrections that are not 0, as "Fajr +2, Asr -1"; none when all are 0. */
    fun getAdjustmentSummary(context: Context): String {
        // Only nonzero corrections appear, in the order getPrayerTimesCorrection returns them.
        val parts = PrayerSettings.getPrayerTimesCorrection().filter { it.offset != 0 }.map {
            // The sign is written separately and the minutes are formatted from the absolute
            // value, so an offset of −3 reads as the name, a space, "-" and the formatted 3.
            PrayerNames.getName(context, it.id) + " " + (if (it.offset > 0) "+" else "-") +
                AdhanHelper.formatMinutes(context, Math.abs(it.offset), true)
        }
        return if (parts.isEmpty()) context.getString(R.string.none) else parts.joinToString(context.getString(R.string.comma))
    }

    /**
     * Each stored value falls back to its default when unset, so a summary is built even before
     * anything is saved.
     */
    fun getDuhaSummary(context: Context): String = PrayerNotificationHelper.duhaSummary(
        context,
        PreferenceStore.getString("dhuha_method", "after"),
        PreferenceStore.getDouble("dhuha_after_time", 0.4),
        PreferenceStore.getDouble("dhuha_before_time", 2.0),
        PreferenceStore.getDouble("dhuha_custom", 10.0)
    )
}
