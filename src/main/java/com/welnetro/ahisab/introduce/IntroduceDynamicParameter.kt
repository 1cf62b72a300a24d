/*
 * Holds the setup location as plain mutable fields, plus observable display texts for data
 * binding. The texts are not derived automatically. initialize writes the formatted latitude,
 * longitude and time-zone label from the current fields, so after a field changes it must be
 * called again for the form to match.
 */
package com.welnetro.ahisab.introduce

import android.content.Context
import androidx.databinding.ObservableField
import app.location2.CoordinateFormatter
import utils.LiveDataUtils

/**
 * The location being set up in the introduction: its name, coordinates, elevation and time zone
 * ("default_time_zone" for the device's). [initialize] fills the texts the form shows beside the
 * inputs; the calculation page shows [calcMethodName] and [asrMethodName].
 */
class IntroduceDynamicParameter(
    var mName: String,
    var latitude: Double,
    var longitude: Double,
    var elevation: Double,
    var timeZoneId: String
) {
    val latitudeDegree = ObservableField<String>()
    val longitudeDegree = ObservableField<String>()
    val timeZoneDisplay = ObservableField<String>()
    val calcMethodName = ObservableField<String>()
    val asrMethodName = ObservableField<String>()

    /**
     * Accessor for mName, which IntroduceActivity reads when it saves the location.
     */
    fun getName(): String = mName

    fun initialize(context: Context) {
        latitudeDegree.set(CoordinateFormatter.formatLatitude(latitude))
        longitudeDegree.set(CoordinateFormatter.formatLongitude(longitude))
        timeZoneDisplay.set(LiveDataUtils.format(timeZoneId))
    }
}
