/*
 * Caches converted Hijri dates under a string key. All three methods lock the same object, so
 * gets, puts and clears from different threads never interleave.
 */
package app.hijri

import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * Hijri dates already converted (hijridate's toHijri), by Gregorian day and day adjustment. They
 * depend on the Hijri source, so a change of source clears them. Callers get copies, as they may
 * move a returned date.
 */
object HijriCache {

    private val dates = HashMap<String, CoolCalendar>()

    @Synchronized
    fun get(key: String): CoolCalendar? = dates[key]?.clone() as CoolCalendar?

    @Synchronized
    fun put(key: String, date: CoolCalendar) {
        // Copies on the way in as well, so later changes to the caller's date never reach the
        // cache. A repeated key replaces the earlier entry.
        dates[key] = date.clone() as CoolCalendar
    }

    @Synchronized
    fun clear() = dates.clear()
}
