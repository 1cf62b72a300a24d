/*
 * One selectable location row; coordinates, elevation, time zone id and title go out as extras
 * when picked, and sum alone is mutable.
 */
package com.welnetro.ahisab.location.manual

import app.adapter2.BaseMenuItem

data class LocationManualData(
    val id: String,
    val title: String,
    var sum: Int = 0,
    val regionId: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val elevation: Double = 0.0,
    val timezoneId: String = "default_time_zone",
    val otherName: String = "",
) : BaseMenuItem()
