/*
 * Lists the settings pages as enum constants. Ordinals run from 0 for MAIN to 19 for QIYAM, so
 * inserting or moving a constant shifts every ordinal after it.
 */
package app.preference

/**
 * The pages of the settings screen. The order is fixed: PreferenceActivity's back handling and
 * the per-prayer switches read the ordinals (1, 3, 5, 6, 7 lead back to MAIN, 4 to NOTIFICATIONS,
 * 9 to 19 are the prayer pages in day order).
 */
enum class PreferencePage {
    MAIN,
    GENERAL,
    ALARM,
    LOCATION,
    AUTO_SILENT,
    WIDGET,
    CALCULATIONS,
    NOTIFICATIONS,
    CALCULATIONS_HIJRI,
    IMSAK,
    FAJR,
    SUNRISE,
    DHUHA,
    DHUHR,
    JUMAAH,
    ASR,
    MAGHRIB,
    ISHA,
    MIDNIGHT,
    QIYAM
}

/** The page enum under the name the screens that open settings use for it. */
typealias PrayerType = PreferencePage
