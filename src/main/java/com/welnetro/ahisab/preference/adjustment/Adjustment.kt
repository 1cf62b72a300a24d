/*
 * Holds one prayer's time offset, keyed by id, and makes it Parcelable so lists of offsets can
 * travel in Bundles. writeToParcel and the Parcel constructor must keep the same order, id first
 * and then offset.
 */
package com.welnetro.ahisab.preference.adjustment

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem

class Adjustment(val id: String, val offset: Int = 0) : BaseMenuItem(), Parcelable {

    /**
     * If the parcel holds a null id, the !! throws while the object is being rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(offset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Adjustment> {

        override fun createFromParcel(parcel: Parcel): Adjustment {
            return Adjustment(parcel)
        }

        override fun newArray(size: Int): Array<Adjustment?> {
            return arrayOfNulls(size)
        }

    }

}
