/*
 * Calls AgendaUtils.load with the current calendar instant and a fixed argument of 150.
 */
package app.main.background

import android.content.Context
import com.welnetro.ahisab.apps.AgendaUtils
import java.util.Calendar

class PrayerTimesLoader(private val context: Context) {
    operator fun invoke() = AgendaUtils.load(context, Calendar.getInstance(), 150)
}
