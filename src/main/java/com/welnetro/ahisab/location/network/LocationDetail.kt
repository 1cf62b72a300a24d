/*
 * Mutable data holder, filled field by field and posted on the bus. Receivers tell requests apart
 * by reqCode, and the zone defaults to the device-zone key.
 */
package com.welnetro.ahisab.location.network

/**
 * Bus event: the details of a location found for the request [reqCode]: its place [name] (empty
 * when it could not be named), coordinates, [elevation] in metres and [timeZoneId]
 * ("default_time_zone" for the device's zone).
 */
class LocationDetail {
    /**
     * SearchLocationActivity handles only 108 and ignores the rest.
     */
    var reqCode: Int = 0
    var name: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var elevation: Double = 0.0
    var timeZoneId: String = "default_time_zone"
}
