/*
 * Describes one static timetable entry with its coordinates, stored years and a selection flag,
 * and makes it Parcelable so it can travel in a Bundle. The parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.welnetro.ahisab.preference.methodstatic

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import app.location2.CoordinateFormatter

data class StaticTimeTableItemViewModel(
    val id: String,
    var title: String,
    var summary: String = "",
    var latitude: Double,
    var longitude: Double,
    var years: ArrayList<Int>,
    var isSelected: Boolean

) : BaseMenuItem(), Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them. A null string throws at !!,
     * and isSelected comes back from the stored 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        arrayListOf<Int>().also { parcel.readList(it, Int::class.java.classLoader) },
        parcel.readInt() == 1
    )

    fun initSummary(context: Context) {
        // The first and last entries are the range ends, so [2023, 2024, 2025] gives "2023-2025".
        // When they are equal a single year is shown, and an empty list shows the no_data text.
        summary = if (years.isNotEmpty()) {
            if (years.first() != years.last()) {
                "${AdhanHelper.formatYear(context, years.first())}-${AdhanHelper.formatYear(context, years.last())}"
            } else {
                AdhanHelper.formatYear(context, years.first())
            }
        } else {
            context.getString(R.string.no_data)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeList(years)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Returns 0 because nothing written here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getLatLngText(): String {
        return CoordinateFormatter.format(latitude, longitude)
    }

    /**
     * Android looks up the Parcelable creator through this companion, which is why it is named
     * CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<StaticTimeTableItemViewModel> {

        override fun createFromParcel(parcel: Parcel): StaticTimeTableItemViewModel {
            return StaticTimeTableItemViewModel(parcel)
        }

        override fun newArray(size: Int): Array<StaticTimeTableItemViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
