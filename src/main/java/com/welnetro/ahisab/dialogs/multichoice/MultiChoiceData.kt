/*
 * Holds one selectable row of a multi-choice list as a parcelable menu item. The secondary
 * constructor reads fields in the same order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild items from a bundle.
 */
package com.welnetro.ahisab.dialogs.multichoice

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem

data class MultiChoiceData(
    var position: Int,
    val titleResId: Int,
    val value: String,
    var isSelected: Boolean,
    var titleText: String? = null
) : BaseMenuItem(), Parcelable {
    /**
     * The read order must match writeToParcel. The value string is asserted non-null, so a parcel
     * carrying null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(titleResId)
        dest.writeString(value)
        // The flag travels as one byte; the reader treats any non-zero byte as selected.
        dest.writeByte(if (isSelected) 1.toByte() else 0)
        dest.writeString(titleText)
    }

    companion object CREATOR : Parcelable.Creator<MultiChoiceData> {
        override fun createFromParcel(parcel: Parcel): MultiChoiceData {
            return MultiChoiceData(parcel)
        }

        override fun newArray(size: Int): Array<MultiChoiceData?> {
            return arrayOfNulls(size)
        }
    }
}
