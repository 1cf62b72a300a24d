/*
 * Holds a location (latitude, longitude, elevation, timezone id), a calculation method name and a
 * list of Adjustment corrections, and can be shown as a menu item or sent through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.welnetro.ahisab.preference.adjustment

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem

class AdjustmentParameter(
    val latitude: Double,
    val longitude: Double,
    val elevation: Double,
    val timezoneId: String,
    val calcMethod: String,
    val corrections: List<Adjustment>
) : BaseMenuItem(), Parcelable {

    /**
     * Reads must match the write order in writeToParcel exactly. The !! calls throw if a string or
     * the correction list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Adjustment.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(elevation)
        parcel.writeString(timezoneId)
        parcel.writeString(calcMethod)
        parcel.writeTypedList(corrections)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdjustmentParameter> {
        override fun createFromParcel(parcel: Parcel): AdjustmentParameter {
            return AdjustmentParameter(parcel)
        }

        override fun newArray(size: Int): Array<AdjustmentParameter?> {
            return arrayOfNulls(size)
        }
    }

}
