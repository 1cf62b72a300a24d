/*
 * Fixed tables of time ids, adhan prayers and names, plus a time-zone lookup for the default
 * calculation method. Many members are aliases that return the same data, so any of them can be
 * changed through one source.
 */
package app.prayer2

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import java.util.Calendar
import java.util.TimeZone

/** Prayer-time ids ("fajr", "dhuhr"...), their names, and the default method of a time zone. */
object PrayerNames {

    /** Every time the app lists, in the day's order. */
    private val ALL = listOf("imsak", "fajr", "sunrise", "dhuha", "dhuhr", "asr", "maghrib", "isha", "midnight", "qiyam")

    /** The five obligatory prayers. */
    private val PRAYERS = listOf("fajr", "dhuhr", "asr", "maghrib", "isha")

    /**
     * Returns a fresh copy each time, so callers may change it without touching ALL.
     */
    @JvmStatic
    fun getAll(): ArrayList<String> = ArrayList(ALL)

    /**
     * Returns the shared list itself, typed as read-only.
     */
    @JvmStatic
    fun all(): List<String> = ALL

    /**
     * Also a fresh copy of ALL.
     */
    @JvmStatic
    fun getIds(): ArrayList<String> = ArrayList(ALL)

    /** Times that are always shown. */
    @JvmStatic
    fun getFixedIds(): ArrayList<String> = ArrayList(PRAYERS)

    /**
     * These three return the same shared list of prayers.
     */
    @JvmStatic
    fun list(): List<String> = PRAYERS

    @JvmStatic
    fun getPrayerIds(): List<String> = PRAYERS

    @JvmStatic
    fun getPrayerKeys(): List<String> = PRAYERS

    /** Prayers called with an adhan (and so with a random adhan choice). */
    @JvmStatic
    fun getAdhanPrayers(): List<String> = PRAYERS

    /**
     * E.g. "sunrise" and "jumaah" give false.
     */
    @JvmStatic
    fun isAdhanPrayer(id: String): Boolean = id in PRAYERS

    @JvmStatic
    fun supportsRandomRingtone(id: String): Boolean = isAdhanPrayer(id)

    /** The five prayers and Jumaah can have a reminder before their time. */
    @JvmStatic
    fun supportsPreReminder(id: String): Boolean = id in PRAYERS || id == "jumaah"

    /**
     * Ids the "times shown" summaries leave out of their list: the five prayers, which their
     * first text already names, and "fajr_tomorrow", which is not a time of its own.
     */
    @JvmStatic
    fun getHiddenPrayers(): List<String> = PRAYERS + "fajr_tomorrow"

    /** Times of the night, which can still be current after midnight until fajr. */
    @JvmStatic
    fun isNightPrayer(id: String): Boolean = id == "isha" || id == "midnight" || id == "qiyam"

    /**
     * Drops null entries from the stored list and keeps its stored order.
     */
    @JvmStatic
    fun getVisiblePrayerIds(context: Context): List<String> =
        SessionManager.getVisiblePrayers(context).filterNotNull()

    /**
     * Order comes from the fixed list here, not from the stored order, and jumaah is kept even
     * when it is not visible. E.g. visible fajr, dhuhr, asr, maghrib and isha give fajr, dhuhr,
     * jumaah, asr, maghrib, isha.
     */
    @JvmStatic
    /** Ids of the settings toolbar's prayer list, in its order: the visible prayers and always jumaah. */
    fun getNames(context: Context): List<String> {
        val visible = SessionManager.getVisiblePrayers(context)
        return listOf("imsak", "fajr", "sunrise", "dhuha", "dhuhr", "jumaah", "asr", "sunset", "maghrib", "isha", "midnight", "qiyam")
            .filter { it == "jumaah" || visible.contains(it) }
    }

    /**
     * An unknown id, "fajr_tomorrow" among them, falls back to the app's name.
     */
    fun getNameRes(id: String): Int = when (id) {
        "imsak" -> R.string.imsak
        "fajr" -> R.string.fajr
        "sunrise" -> R.string.sunrise
        "dhuha" -> R.string.dhuha
        "dhuhr" -> R.string.dhuhr
        "jumaah" -> R.string.jumaah
        "asr" -> R.string.asr
        "sunset" -> R.string.sunset
        "maghrib" -> R.string.maghrib
        "isha" -> R.string.isha
        "midnight" -> R.string.midnight
        "qiyam" -> R.string.qiyam
        else -> R.string.app_name
    }

    /**
     * These aliases all lead to getNameRes.
     */
    @JvmStatic
    fun getPrayerNameResId(id: String): Int = getNameRes(id)

    @JvmStatic
    fun getName(id: String): Int = getNameRes(id)

    @JvmStatic
    fun getName(context: Context, id: String): String = context.getString(getNameRes(id))

    @JvmStatic
    fun getPrayerName(context: Context, id: String): String = getName(context, id)

    @JvmStatic
    fun getLocalizedName(context: Context, id: String): String = getName(context, id)

    @JvmStatic
    fun getDisplayName(context: Context, id: String): String = getName(context, id)

    @JvmStatic
    fun getPrayerTitle(context: Context, id: String): String = getName(context, id)

    /** The name on [day]: dhuhr is Jumaah on Fridays. */
    @JvmStatic
    fun getPrayerName(context: Context, id: String, day: Calendar): String =
        if (id == "dhuhr" && day[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) getName(context, "jumaah") else getName(context, id)

    /** As [getPrayerName], for the day after [today] when [nextDay]. */
    @JvmStatic
    fun getPrayerNameForDay(context: Context, id: String, today: Calendar, nextDay: Boolean): String =
        getPrayerName(context, id, (today.clone() as Calendar).apply { if (nextDay) add(Calendar.DATE, 1) })

    /**
     * The calculation method usual where the time zone lies ("default_time_zone" is the
     * device's): Kemenag in Indonesia, JAKIM in Malaysia and Brunei, MUIS in Singapore, Diyanet
     * in Turkey, UOIF in France, Umm al-Qura in Saudi Arabia, Egypt's authority in Egypt,
     * Karachi in South Asia, ISNA in North America, else the Muslim World League.
     */
    @JvmStatic
    fun detectMethod(context: Context, timeZoneId: String): String {
        // The device zone is read at call time, so a device moved to another zone gives a
        // different result.
        val id = if (timeZoneId == "default_time_zone") TimeZone.getDefault().id else timeZoneId
        // Returns bare method ids without the "auto_" prefix. E.g. "Asia/Dhaka" gives "karachi",
        // "America/Toronto" gives "isna", and "Europe/London" gives "mwl".
        return when (id) {
            "Asia/Jakarta", "Asia/Pontianak", "Asia/Makassar", "Asia/Jayapura" -> "at"
            "Asia/Kuala_Lumpur", "Asia/Kuching", "Asia/Brunei" -> "jakim"
            "Asia/Singapore" -> "muis"
            "Europe/Istanbul", "Asia/Istanbul" -> "diyanet"
            "Europe/Paris" -> "uiof"
            "Asia/Riyadh" -> "uau"
            "Africa/Cairo" -> "ega"
            "Asia/Karachi", "Asia/Kolkata", "Asia/Calcutta", "Asia/Dhaka", "Asia/Kabul" -> "karachi"
            else -> if (id.startsWith("America/") || id.startsWith("Canada/") || id.startsWith("US/")) "isna" else "mwl"
        }
    }

    /**
     * These three aliases return exactly what detectMethod returns.
     */
    @JvmStatic
    fun methodKeyForTimezone(context: Context, timeZoneId: String): String = detectMethod(context, timeZoneId)

    @JvmStatic
    fun getTimezoneCode(context: Context, timeZoneId: String): String = detectMethod(context, timeZoneId)

    @JvmStatic
    fun getTimeZoneCode(context: Context, timeZoneId: String): String = detectMethod(context, timeZoneId)
}
