/*
 * Builds the summary texts for the Hijri settings rows and reads the app's version name.
 */
package app.preference

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import prefs.PreferenceStore

/** Summaries of the Hijri settings and the app version. */
object HijriFormatter {

    /** The name of the Hijri calendar source ("hijri_source_v2", Umm al-Qura by default). */
    fun getSourceSummary(): Int = when (PreferenceStore.getString("hijri_source_v2", "ummalqura")) {
        "mic" -> R.string.muhammadiyah
        "ist" -> R.string.hijri_istanbul
        else -> R.string.hijri_umm_al_qura
    }

    /** The days added to the Hijri date, signed ("+1"), or none. */
    fun getAdjustmentSummary(context: Context): String {
        val days = SessionManager.getHijriAdjustment()
        // Positive and negative offsets share one plural form, chosen by the absolute value. For
        // example, -2 days uses the form for 2 and fills in "-2", while 0 shows none.
        return if (days == 0) context.getString(R.string.none)
        else context.resources.getQuantityString(R.plurals.hijri_adjustment_days, Math.abs(days), (if (days > 0) "+" else "-") + Math.abs(days))
    }

    /**
     * A missing version name gives an empty string.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
