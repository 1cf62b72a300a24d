package com.welnetro.ahisab.main.home.jumpto.nl

/** Keys and ids shared by several screens. */
object ShapeNames {

    /** Whether the custom Jumaah time is on (saved by the Jumaah dialog next to "custom_jumaah_time"). */
    const val JUMAAH_ENABLED_KEY = "custom_jumaah"

    /** The id of the Umm al-Qura method (the preset method) in "pref_method". */
    const val PRESET_METHOD_ID = "uau"
}
