/*
 * Java-friendly helpers for LiveData, WebView features, Play services tasks and time zones.
 * refresh re-sets a MutableLiveData to itself to wake its observers. The time zone functions
 * resolve an id, treating "default_time_zone" as the device zone, and express its offset at a
 * given moment in hours or as a GMT label.
 */
package utils

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.webkit.WebViewFeature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object LiveDataUtils {

    /**
     * Sets a live value to itself, so observers see a list or object that was changed in place.
     * Off the main thread the value is posted.
     */
    @JvmStatic
    fun <T> refresh(liveData: LiveData<T>) {
        // A LiveData that is not a MutableLiveData throws ClassCastException.
        val data = liveData as MutableLiveData<T>
        // On the main thread, observers are called before this returns, since LiveData dispatches
        // even an unchanged value. Elsewhere, postValue delivers later, and several posts before
        // delivery yield one dispatch.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = data.value
        else data.postValue(data.value)
    }

    @JvmStatic
    fun <T> notifyChanged(liveData: LiveData<T>) = refresh(liveData)

    @JvmStatic
    fun <T> notifyObservers(liveData: LiveData<T>) = refresh(liveData)

    /** Flips a boolean live value; no value counts as false. */
    @JvmStatic
    fun toggle(liveData: MutableLiveData<Boolean>) {
        // null and false become true; true becomes false.
        liveData.value = liveData.value != true
    }

    /** Whether the device's WebView supports the named feature (WebViewFeature constants). */
    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)

    /** Blocks until the task completes (not on the main thread); its failure is thrown. */
    @JvmStatic
    fun <T> await(task: Task<T>): T = Tasks.await(task)

    /** The zone named by an id; "default_time_zone" is the device's zone. */
    private fun zone(id: String): TimeZone =
        if (id == "default_time_zone") TimeZone.getDefault() else TimeZone.getTimeZone(id)

    /** Offset of [zone] from UTC in milliseconds at the calendar's moment (daylight saving included). */
    @JvmStatic
    fun timeZoneOffset(zone: TimeZone, calendar: Calendar): Int = zone.getOffset(calendar.timeInMillis)

    /** Offset of the zone [id] from UTC in hours (5.5 for +05:30) at the calendar's moment. */
    @JvmStatic
    fun getTimezoneOffset(id: String, calendar: Calendar): Double =
        timeZoneOffset(zone(id), calendar) / 3_600_000.0

    /**
     * Same result as getTimezoneOffset; an id that TimeZone.getTimeZone does not know resolves to
     * GMT, giving 0.0.
     */
    @JvmStatic
    fun timeZoneHours(id: String, calendar: Calendar): Double = getTimezoneOffset(id, calendar)

    @JvmStatic
    fun getGmtOffset(id: String, calendar: Calendar): Double = getTimezoneOffset(id, calendar)

    /** An offset in milliseconds as "GMT+05:30". */
    @JvmStatic
    fun displayTimeZone(offsetMillis: Int): String {
        // -12600000 ms is 210 minutes, so the label is "GMT-03:30".
        val minutes = abs(offsetMillis) / 60_000
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "GMT%s%02d:%02d", if (offsetMillis < 0) "-" else "+", minutes / 60, minutes % 60)
    }

    /** The current offset of the zone [id], as "GMT+05:30". */
    @JvmStatic
    fun format(id: String): String = displayTimeZone(timeZoneOffset(zone(id), Calendar.getInstance()))
}
