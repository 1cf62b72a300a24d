package app.calculation

import android.content.Context
import com.welnetro.ahisab.R

/** Names of the prayer-time calculation methods, by the ids stored in "pref_method". */
object CalculationMethods {

    /** The name of a method; an automatic id ("auto_" + method) is named by its method. */
    fun getMethodName(context: Context, id: String): String = context.getString(
        when (id.removePrefix("auto_")) {
            "karachi" -> R.string.title_karachi
            "isna" -> R.string.title_isna
            "mwl" -> R.string.title_mwl
            "ega" -> R.string.title_egyptian
            "uau" -> R.string.title_preset_method
            "moonsighting" -> R.string.title_moonsighting
            "at" -> R.string.title_at_method
            "jakim" -> R.string.title_jakim_method
            "muis" -> R.string.title_muis_method
            "diyanet" -> R.string.title_diyanet
            "uiof" -> R.string.title_uiof_method
            "custom" -> R.string.title_custom
            else -> R.string.unknown
        }
    )
}
