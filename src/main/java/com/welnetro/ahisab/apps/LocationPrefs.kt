package com.welnetro.ahisab.apps

/** The saved location, as [PrayerSettings] gives it. */
typealias LocationPrefs = PrayerSettings
